// Stand-in for the app's backend server: news, articles, notices, agreements, the ad, version checks,
// feedback, epidemic reports, and file upload/download.
package backend;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.rows;
import static backend.Store.obj;
import static backend.Store.str;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** sundry/news, article, advertisement, version; admin agreements; feedback; upload; files. */
class ContentApi {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer server;
    private final Store store;

    ContentApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "sundry/news/list", this::newsList);
        server.route("GET", "sundry/article/category", r -> result(store.seed("articleCategories")));
        server.route("GET", "sundry/article/list/{code}", this::articles);
        server.route("POST", "uc/announcement/read", this::readAnnouncements);
        server.route("POST", "uc/message/read/{id}", this::readMessage);
        server.route("GET", "admin/mobile/getAgreementByType/{type}", this::agreement);
        server.route("GET", "sundry/advertisement/newest", this::ad);
        server.route("GET", "sundry/appversion/checkVersion", r -> newest(r.queryInt("version", 0), r.queryInt("appType", 1)));
        server.route("GET", "uc/basedict/getlist", r -> rows(store.seed("feedbackKinds")));
        server.route("POST", "uc/helpandfeedback/addone", this::addFeedback);
        server.route("GET", "uc/helpandfeedback/getsimplelist", this::feedbackList);
        server.route("GET", "uc/helpandfeedback/item/{id}", this::feedbackItem);
        server.route("POST", "sundry/aigxEpidemic/report/add", this::report);
        server.route("POST", "uc/aigximg/upload/image", this::upload);
        server.route("GET", "files/{a}/{b}", this::file);
    }

    /** The news of a kind and city ("" = any), newest first. */
    static List<JsonObject> news(Store store, String kind, String cityCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed("news")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if ((kind.isEmpty() || str(n, "kind").equals(kind)) && (cityCode.isEmpty() || str(n, "cityCode").equals(cityCode))) {
                n.addProperty("url", "{host}pages/news/" + str(n, "id"));
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "updatetime")).reversed());
        return list;
    }

    /** Pages of 10, from page 1. */
    private Object newsList(Req r) {
        List<JsonObject> list = news(store, r.query("kind", ""), r.query("cityCode", ""));
        return rows(page(list, r.queryInt("page", 1) - 1, PAGE_SIZE));
    }

    private Object articles(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String city = r.query("cityCode", "");
            if (str(a, "code").equals(r.path("code")) && (city.isEmpty() || str(a, "cityCode").equals(city))) {
                a.addProperty("detailPageUrl", "{host}pages/articles/" + str(a, "id"));
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> str(a, "publishTime")).reversed());
        return result(page(list, r.queryInt("pageNo", 1) - 1, PAGE_SIZE));
    }

    /** {code, msg, result: {records}}: the article service's EntityResultRecords. */
    private static Object result(Object records) {
        return obj("code", 200, "msg", "操作成功", "result", obj("records", records));
    }

    private Object readAnnouncements(Req r) {
        JsonObject user = r.user();
        JsonElement ids = r.jsonBody();
        if (!ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            throw new Fail(400, "请指定公告");
        }
        ids.getAsJsonArray().forEach(id -> store.reads.add(str(user, "id") + "/announcement/" + id.getAsString()));
        return ok("已读", null);
    }

    private Object readMessage(Req r) {
        store.reads.add(str(r.user(), "id") + "/message/" + r.path("id"));
        return ok("已读", null);
    }

    private Object agreement(Req r) {
        JsonElement text = store.seedObject("agreements").get(r.path("type"));
        if (text == null) {
            throw new Fail(404, 404, "协议不存在");
        }
        return ok(obj("type", r.path("type"), "comment", text.getAsString()));
    }

    /** The active ad that started last; data null when none is running. */
    private Object ad(Req r) {
        String now = LocalDateTime.now().format(TIME);
        JsonObject newest = null;
        for (JsonElement e : store.seed("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (str(ad, "start").compareTo(now) <= 0 && str(ad, "end").compareTo(now) > 0
                    && (newest == null || str(ad, "start").compareTo(str(newest, "start")) > 0)) {
                newest = ad;
            }
        }
        return ok(newest == null ? null : obj("url", str(newest, "url"), "linkUrl", str(newest, "linkUrl")));
    }

    /** The newest APK of the app type when its version code is above the caller's, else data null. */
    private Object newest(int versionCode, int appType) {
        JsonObject best = null;
        for (JsonElement e : store.seed("apks")) {
            JsonObject apk = e.getAsJsonObject();
            if (apk.get("appType").getAsInt() == appType && apk.get("versionCode").getAsInt() > versionCode
                    && (best == null || apk.get("versionCode").getAsInt() > best.get("versionCode").getAsInt())) {
                best = apk;
            }
        }
        if (best == null) {
            return ok("已是最新版本", null);
        }
        JsonObject info = best.deepCopy();
        info.addProperty("url", "{host}" + str(best, "file"));
        return ok("发现新版本", info);
    }

    private Object addFeedback(Req r) {
        JsonObject user = r.user();
        if (r.field("detail").isEmpty()) {
            throw new Fail(400, "请输入反馈内容");
        }
        boolean knownKind = false;
        for (JsonElement k : store.seed("feedbackKinds")) {
            knownKind |= str(k.getAsJsonObject(), "code").equals(r.field("feedKind"));
        }
        if (!knownKind) {
            throw new Fail(400, "请选择反馈问题点");
        }
        JsonObject fb = new JsonObject();
        fb.addProperty("id", store.feedback.size() + 1);
        fb.addProperty("userId", user.get("id").getAsInt());
        for (String name : new String[]{"title", "detail", "kind", "feedKind", "picUrl", "androidVersion", "phoneBrand", "phoneModel"}) {
            fb.addProperty(name, r.field(name));
        }
        fb.addProperty("createTime", LocalDateTime.now().format(TIME));
        store.feedback.add(fb);
        return ok("提交成功", null);
    }

    private List<JsonObject> feedbackOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = store.feedback.size() - 1; i >= 0; i--) {
            if (store.feedback.get(i).get("userId").getAsInt() == user.get("id").getAsInt()) {
                mine.add(store.feedback.get(i));
            }
        }
        return mine;
    }

    /** The user's feedback, newest first, in pages of "limit" (default 10) from page 1. */
    private Object feedbackList(Req r) {
        List<JsonObject> mine = feedbackOf(r.user());
        return ok(obj("records", page(mine, r.queryInt("page", 1) - 1, r.queryInt("limit", PAGE_SIZE))));
    }

    private Object feedbackItem(Req r) {
        for (JsonObject fb : feedbackOf(r.user())) {
            if (str(fb, "id").equals(r.path("id"))) {
                return ok(fb);
            }
        }
        throw new Fail(404, 404, "反馈不存在");
    }

    private Object report(Req r) {
        JsonObject report = new JsonObject();
        for (String name : new String[]{"epidemicArea", "epidemicAdress", "epidemicReportContent", "reporterName", "reporterPhone"}) {
            if (r.field(name).isEmpty()) {
                throw new Fail(400, "请填写完整的举报信息");
            }
            report.addProperty(name, r.field(name));
        }
        if (!Store.isMobile(r.field("reporterPhone"))) {
            throw new Fail(400, "手机号码格式不正确");
        }
        report.addProperty("createTime", LocalDateTime.now().format(TIME));
        store.reports.add(report);
        return ok("举报信息已录入", null);
    }

    /** Keeps each uploaded part as a file and answers its path: {"code":"200","files":{"file0":{"filePath"}}}. */
    private Object upload(Req r) {
        r.user();
        Map<String, Object> saved = new LinkedHashMap<>();
        for (Map.Entry<String, Part> part : r.parts().entrySet()) {
            String name = part.getValue().filename == null ? "" : part.getValue().filename;
            String path = "files/upload/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            store.files.put(path, part.getValue().data);
            saved.put(part.getKey(), obj("filePath", path, "fileName", name));
        }
        if (saved.isEmpty()) {
            throw new Fail(400, "没有上传文件");
        }
        return BackendServer.GSON.toJson(obj("code", "200", "files", saved));
    }

    private Object file(Req r) {
        String path = "files/" + r.path("a") + "/" + r.path("b");
        byte[] data = store.files.get(path);
        if (data == null) {
            throw new Fail(404, 404, "文件不存在");
        }
        String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new BackendServer.Bytes(data, type);
    }
}
