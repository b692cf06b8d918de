// Stand-in for the app's backend server: the city's services (apps), the home pages built from them,
// the user's own apps and the active authorization of user fields to a service.
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.rows;
import static backend.Store.obj;
import static backend.Store.str;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** sundry/index*, uc/allapp, uc/userapp*, uc/lifepayapp, uc/carservice*, active authorization. */
class AppApi {
    private final BackendServer server;
    private final Store store;

    AppApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "sundry/index", r -> ok(index(r.query("cityCode", ""), "home")));
        server.route("GET", "sundry/index/lifepay", r -> ok(index(r.query("cityCode", ""), "lifepay")));
        server.route("GET", "sundry/index/search", this::search);
        server.route("GET", "uc/allapp", r -> ok(channels(r, null)));
        server.route("GET", "uc/userapp", r -> ok(channels(r, r.user())));
        server.route("GET", "uc/userapp/myapp", this::myApps);
        server.route("POST", "uc/userapp/save", this::save);
        server.route("GET", "uc/lifepayapp/getListByCityCode", this::lifepayApps);
        server.route("GET", "uc/carservice/getAllCarByUserId", this::cars);
        server.route("GET", "uc/carserviceapp/getAllAppList", r -> rows(store.seed("carApps")));
        server.route("POST", "uc/userapp/queryAppAuthorization", this::queryAuthorization);
        server.route("POST", "uc/userapp/appAuthorize", this::authorize);
        server.route("POST", "service/activeAuth/entryUrl", this::entryUrl);
        server.route("POST", "uc/user/encrypt/getEncryptUserInfo", this::encryptUserInfo);
        server.route("GET", "pages/{kind}/{id}", this::page);
    }

    /** A city's home ("home") or living-payment ("lifepay") page; an unknown city has empty lists. */
    private Map<String, Object> index(String cityCode, String which) {
        JsonObject city = store.seedObject("index").getAsJsonObject(cityCode);
        JsonObject page = city == null ? new JsonObject() : city.getAsJsonObject(which);
        List<Object> kinds = new ArrayList<>();
        for (JsonElement f : page.has("floors") ? page.getAsJsonArray("floors") : new JsonArray()) {
            JsonObject floor = f.getAsJsonObject();
            String style = str(floor, "style");
            kinds.add(obj("value", str(floor, "value"), "style", obj("code", style, "name", style),
                    "appInfos", store.appsOf(floor.getAsJsonArray("apps"))));
        }
        List<JsonObject> headline = new ArrayList<>();
        for (JsonObject n : ContentApi.news(store, "", cityCode)) {
            if (headline.size() < 5) {
                headline.add(n);
            }
        }
        return obj("banner", page.has("banner") ? page.get("banner") : new JsonArray(),
                "weather", city == null ? null : city.get("weather"),
                "topApp", store.appsOf(list(page, "top")), "userApp", store.appsOf(list(page, "userApp")),
                "headline", which.equals("home") ? headline : new ArrayList<>(), "kinds", kinds);
    }

    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private Object search(Req r) {
        String name = r.query("name", "");
        JsonArray found = new JsonArray();
        for (JsonObject app : store.apps(r.query("cityCode", ""))) {
            if (!name.isEmpty() && str(app, "appName").contains(name)) {
                found.add(app);
            }
        }
        return rows(found);
    }

    /** The city's apps grouped by kind (queryFlag 1) or department (2), the tabs, and the user's apps. */
    private Map<String, Object> channels(Req r, JsonObject user) {
        boolean byDept = r.queryInt("queryFlag", 1) == 2;
        String cityCode = r.query("cityCode", "");
        List<Object> groups = new ArrayList<>();
        List<Object> tabs = new ArrayList<>();
        for (JsonElement g : store.seed(byDept ? "depts" : "kinds")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray apps = new JsonArray();
            for (JsonObject app : store.apps(cityCode)) {
                if (str(app, byDept ? "deptId" : "appKind").equals(str(group, "code"))) {
                    apps.add(app);
                }
            }
            if (!apps.isEmpty()) {
                Map<String, Object> cate = obj("id", group.get("id"), "code", str(group, "code"), "title", str(group, "title"));
                tabs.add(cate);
                Map<String, Object> withApps = new LinkedHashMap<>(cate);
                withApps.put("list", apps);
                groups.add(withApps);
            }
        }
        return obj("rows", obj("appListKindOrDeptQueryList", groups, "useKindOrDeptList", tabs,
                "myAppList", user == null ? null : myApps(user, cityCode)));
    }

    private JsonArray myApps(JsonObject user, String cityCode) {
        JsonArray mine = new JsonArray();
        for (JsonElement app : store.appsOf(store.userApps.getOrDefault(user.get("id").getAsInt(), new ArrayList<>()))) {
            if (str(app.getAsJsonObject(), "cityCode").equals(cityCode)) {
                mine.add(app);
            }
        }
        return mine;
    }

    private Object myApps(Req r) {
        return rows(myApps(r.user(), r.query("cityCode", "")));
    }

    /** Stores the user's apps in the given order: body {ids: "3,8,12"} ("[]" or "" = none). */
    private Object save(Req r) {
        JsonObject user = r.user();
        List<Integer> ids = new ArrayList<>();
        for (String id : r.field("ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (!id.matches("\\d+") || store.app(Integer.parseInt(id)) == null) {
                throw new Fail(400, "服务不存在：" + id);
            }
            ids.add(Integer.parseInt(id));
        }
        store.userApps.put(user.get("id").getAsInt(), ids);
        return ok("保存成功", null);
    }

    private Object lifepayApps(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject app : store.apps(r.query("cityCode", ""))) {
            if (app.has("lifepay")) {
                list.add(app);
            }
        }
        return rows(list);
    }

    private Object cars(Req r) {
        int id = r.user().get("id").getAsInt();
        JsonArray cars = new JsonArray();
        for (JsonElement car : store.seed("cars")) {
            if (car.getAsJsonObject().get("userId").getAsInt() == id) {
                cars.add(car);
            }
        }
        return rows(cars);
    }

    // ---- active authorization: fields are names of seed "userFields" (e.g. realName) ----

    private Set<String> granted(JsonObject user, String appId) {
        return store.grants.computeIfAbsent(user.get("id").getAsInt() + "/" + appId, k -> new LinkedHashSet<>());
    }

    private static List<String> fields(JsonObject body) {
        List<String> names = new ArrayList<>();
        JsonElement list = body.get("userInfo");
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(e -> names.add(e.getAsString()));
        }
        return names;
    }

    private JsonObject requestedApp(JsonObject body) {
        String appId = body.has("appId") ? body.get("appId").getAsString() : "";
        JsonObject app = appId.matches("\\d+") ? store.app(Integer.parseInt(appId)) : null;
        if (app == null) {
            throw new Fail(400, "服务不存在");
        }
        return app;
    }

    /** The asked fields not yet granted, split into public and private ones, and the entry URL. */
    private Object queryAuthorization(Req r) {
        JsonObject user = r.user();
        JsonObject body = r.jsonBody().getAsJsonObject();
        JsonObject app = requestedApp(body);
        Map<String, String> publicInfo = new LinkedHashMap<>();
        Map<String, String> privateInfo = new LinkedHashMap<>();
        JsonObject known = store.seedObject("userFields");
        for (String field : fields(body)) {
            if (known.has(field) && !granted(user, str(app, "id")).contains(field)) {
                JsonArray f = known.getAsJsonArray(field);
                (f.get(2).getAsBoolean() ? privateInfo : publicInfo).put(field, f.get(1).getAsString());
            }
        }
        return ok(obj("publicInfo", publicInfo, "privateInfo", privateInfo, "entryUrl", str(app, "url")));
    }

    private Object authorize(Req r) {
        JsonObject user = r.user();
        JsonObject body = r.jsonBody().getAsJsonObject();
        JsonObject app = requestedApp(body);
        for (String field : fields(body)) {
            if (store.seedObject("userFields").has(field)) {
                granted(user, str(app, "id")).add(field);
            }
        }
        return ok("授权成功", null);
    }

    /** The service's entry URL once every field it asks for is granted. */
    private Object entryUrl(Req r) {
        JsonObject user = r.user();
        JsonObject app = requestedApp(r.jsonBody().getAsJsonObject());
        String asked = str(app, "activeAuthUserInfo");
        for (JsonElement field : asked.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(asked).getAsJsonArray()) {
            if (!granted(user, str(app, "id")).contains(field.getAsString())) {
                throw new Fail(403, 403, "请先授权");
            }
        }
        return ok(obj("entryUrl", str(app, "url")));
    }

    /**
     * The granted fields of those asked, as JSON encrypted with AES (key: the MD5 of the appId),
     * Base64: {appId, userInfo}.
     */
    private Object encryptUserInfo(Req r) throws Exception {
        JsonObject user = r.user();
        JsonObject body = r.jsonBody().getAsJsonObject();
        JsonObject app = requestedApp(body);
        JsonObject values = new JsonObject();
        for (String field : fields(body)) {
            if (granted(user, str(app, "id")).contains(field)) {
                values.addProperty(field, str(user, store.seedObject("userFields").getAsJsonArray(field).get(0).getAsString()));
            }
        }
        byte[] key = MessageDigest.getInstance("MD5").digest(str(app, "id").getBytes(StandardCharsets.UTF_8));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] data = aes.doFinal(values.toString().getBytes(StandardCharsets.UTF_8));
        return ok(obj("appId", str(app, "id"), "userInfo", Base64.getEncoder().encodeToString(data)));
    }

    /** The web page of a seeded app, news item or article (pages/apps/101): its title and text. */
    private Object page(Req r) {
        String id = r.path("id");
        for (JsonElement e : store.seed(r.path("kind"))) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "id").equals(id)) {
                String title = str(item, item.has("appName") ? "appName" : "title");
                String text = str(item, item.has("appDesc") ? "appDesc" : "description");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                        + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
                return new BackendServer.Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        }
        throw new Fail(404, 404, "页面不存在");
    }
}
