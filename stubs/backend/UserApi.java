// Stand-in for the app's backend server: accounts, login tokens, SMS codes and real-name checks.
package backend;

import static backend.BackendServer.ok;
import static backend.Store.str;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** The uc/user/*, auth/*, sms and push endpoints. */
class UserApi {
    private static final String[] EDITABLE = {"headPic", "userName", "tele", "email", "idcard", "factName", "addr", "workAddr", "degree",
            "drivingPic", "socialSecurity", "idcardPic"};
    private final BackendServer server;
    private final Store store;

    UserApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "sms", this::sms);
        server.route("POST", "uc/user/regist", this::regist);
        server.route("POST", "auth/user/token", this::token);
        server.route("POST", "auth/mobile/token/sms", this::smsToken);
        server.route("GET", "auth/token/refresh", this::refreshToken);
        server.route("POST", "uc/user/checkphone", this::checkPhone);
        server.route("POST", "uc/user/checkidcard", this::checkIdcard);
        server.route("POST", "uc/user/forgotPwd", this::forgotPwd);
        server.route("POST", "uc/user/modifyPwd", this::modifyPwd);
        server.route("POST", "uc/user/setPwd", this::setPwd);
        server.route("POST", "uc/user/updateUserInfoByWxOpenId", this::bindWx);
        server.route("GET", "uc/user/detail", r -> ok(Store.view(r.user())));
        server.route("POST", "uc/user/update", this::update);
        server.route("POST", "uc/user/checkIdMatch", this::checkIdMatch);
        server.route("POST", "uc/user/gonganVerify", this::gonganVerify);
        server.route("POST", "uc/push/{registrationId}/{openid}", this::push);
    }

    private Object sms(Req r) {
        String mobile = r.query("mobile", "");
        if (!Store.isMobile(mobile)) {
            throw new Fail(400, "手机号码格式不正确");
        }
        return ok("验证码已发送", store.sendSms(mobile));
    }

    private Object regist(Req r) {
        String mobile = r.field("loginName");
        if (!Store.isMobile(mobile)) {
            throw new Fail(400, "手机号码格式不正确");
        }
        Store.checkPassword(r.field("loginPwd"));
        store.useSms(r.field("codeKey"), mobile, r.field("codeValue"));
        if (store.userBy("tele", mobile) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        store.newUser(mobile, r.field("loginPwd"));
        return ok("注册成功", null);
    }

    /** Password login by mobile (loginKind 1) or ID card (3), or by a bound WeChat openid. */
    private Object token(Req r) {
        if (r.authorization == null || !r.authorization.startsWith("Basic ")) {
            throw new Fail(401, 401, "客户端未认证");
        }
        if (!"password".equals(r.query("grant_type", ""))) {
            throw new Fail(400, "不支持的授权类型");
        }
        JsonObject user;
        String openid = r.query("wxOpenid", "");
        if (!openid.isEmpty()) {
            user = r.query("accessToken", "").isEmpty() ? null : store.userBy("openid", openid);
        } else {
            user = store.userBy("3".equals(r.query("loginKind", "1")) ? "idcard" : "tele", r.query("username", ""));
            if (user != null && (str(user, "pwd").isEmpty() || !str(user, "pwd").equals(r.query("password", "")))) {
                user = null;
            }
        }
        if (user == null) {
            throw new Fail(40301, "用户名或密码错误");
        }
        return store.issueToken(user);
    }

    /** SMS login; a new mobile gets an account. */
    private Object smsToken(Req r) {
        String mobile = r.query("mobile", "");
        store.useSms(r.query("randomStr", ""), mobile, r.query("code", ""));
        JsonObject user = store.userBy("tele", mobile);
        return store.issueToken(user != null ? user : store.newUser(mobile, ""));
    }

    /** A new token for the caller's; the old one stops working. */
    private Object refreshToken(Req r) {
        JsonObject user = r.user();
        store.tokens.remove(r.authorization.substring(7).trim());
        return store.issueToken(user);
    }

    /** Checks the SMS code; a registered phone answers its uid and whether the ID card is asked. */
    private Object checkPhone(Req r) {
        String phone = r.field("phone");
        store.useSms(r.field("codeKey"), phone, r.field("codeValue"));
        store.verifiedPhones.add(phone);
        JsonObject user = store.userBy("tele", phone);
        if (user == null) {
            throw new Fail(203, "手机号未注册");
        }
        boolean identity = user.get("status").getAsInt() == 1 && !str(user, "idcard").isEmpty();
        store.resets.put(str(user, "id"), !identity);
        return ok(Store.obj("uid", str(user, "id"), "isIdentity", identity ? 1 : 0));
    }

    private Object checkIdcard(Req r) {
        String uid = r.field("uid");
        JsonObject user = store.userBy("id", uid);
        if (user == null || !store.resets.containsKey(uid)) {
            throw new Fail(400, "请先验证手机号");
        }
        if (!str(user, "idcard").equalsIgnoreCase(r.field("idcard"))) {
            throw new Fail(400, "身份证号码与账号不符");
        }
        store.resets.put(uid, true);
        return ok("验证成功", null);
    }

    private Object forgotPwd(Req r) {
        String uid = r.field("uid");
        if (!Boolean.TRUE.equals(store.resets.get(uid))) {
            throw new Fail(400, "请先完成身份验证");
        }
        Store.checkPassword(r.field("password"));
        store.userBy("id", uid).addProperty("pwd", r.field("password"));
        store.resets.remove(uid);
        return ok("重置密码成功", null);
    }

    private Object modifyPwd(Req r) {
        JsonObject user = r.user();
        if (!str(user, "pwd").equals(r.field("oldPwd"))) {
            throw new Fail(400, "原密码错误");
        }
        Store.checkPassword(r.field("newPwd"));
        user.addProperty("pwd", r.field("newPwd"));
        return ok("密码修改成功", null);
    }

    /** WeChat sign-up: a new account for a checked, unregistered phone, bound to the openid. */
    private Object setPwd(Req r) {
        String mobile = r.field("loginName");
        if (!store.verifiedPhones.remove(mobile) || r.field("wxOpenid").isEmpty()) {
            throw new Fail(400, "请先验证手机号");
        }
        if (store.userBy("tele", mobile) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        Store.checkPassword(r.field("loginPwd"));
        JsonObject user = store.newUser(mobile, r.field("loginPwd"));
        bindOpenid(user, r);
        return ok("设置成功", str(user, "id"));
    }

    /** Binds a WeChat openid to the account of a checked phone. */
    private Object bindWx(Req r) {
        JsonObject user = store.userBy("tele", r.field("loginName"));
        if (!store.verifiedPhones.remove(r.field("loginName")) || user == null || r.field("wxOpenid").isEmpty()) {
            throw new Fail(400, "请先验证手机号");
        }
        bindOpenid(user, r);
        return ok("绑定成功", str(user, "id"));
    }

    private static void bindOpenid(JsonObject user, Req r) {
        user.addProperty("openid", r.field("wxOpenid"));
        if (!r.field("userName").isEmpty()) {
            user.addProperty("userName", r.field("userName"));
        }
        if (!r.field("headPic").isEmpty()) {
            user.addProperty("headPic", r.field("headPic"));
        }
    }

    private Object update(Req r) {
        JsonObject user = r.user();
        for (String name : EDITABLE) {
            String value = r.field(name);
            if (value.isEmpty()) {
                continue;
            }
            if (name.equals("tele") && (!Store.isMobile(value) || store.userBy("tele", value) != null && store.userBy("tele", value) != user)) {
                throw new Fail(400, "手机号码不正确或已被使用");
            }
            if (name.equals("idcard") && !Store.isIdCard(value)) {
                throw new Fail(400, "身份证号码不正确");
            }
            user.addProperty(name, value);
        }
        return BackendServer.rows(Store.view(user));
    }

    /** 10005 (inside a 200 answer) for an invalid pair; else the other accounts holding that ID. */
    private Object checkIdMatch(Req r) {
        JsonObject user = r.user();
        String name = r.query("name", "");
        String id = r.query("idCardNumber", "");
        if (!name.matches("[\\u2E80-\\u9FFF]{2,}") || !Store.isIdCard(id)) {
            return Store.obj("code", 10005, "msg", "姓名或身份证号码不正确");
        }
        JsonArray others = new JsonArray();
        for (JsonObject u : store.users) {
            if (u != user && str(u, "idcard").equalsIgnoreCase(id)) {
                String tele = str(u, "tele");
                others.add(tele.length() == 11 ? tele.substring(0, 3) + "****" + tele.substring(7) : tele);
            }
        }
        return ok(others.isEmpty() ? null : others);
    }

    /** Face check: a valid name/ID pair, matching the account's ID if it has one, and a photo. */
    private Object gonganVerify(Req r) {
        JsonObject user = r.user();
        Map<String, Part> parts = r.parts();
        String name = parts.containsKey("name") ? parts.get("name").text() : "";
        String id = parts.containsKey("idCardNumber") ? parts.get("idCardNumber").text() : "";
        if (!name.matches("[\\u2E80-\\u9FFF]{2,}") || !Store.isIdCard(id)) {
            throw new Fail(10005, "姓名或身份证号码不正确");
        }
        if (!str(user, "idcard").isEmpty() && !str(user, "idcard").equalsIgnoreCase(id)) {
            throw new Fail(10006, "身份证号码与账号不符");
        }
        Part photo = parts.values().stream().filter(p -> p.filename != null && p.data.length > 0).findFirst().orElse(null);
        if (photo == null) {
            throw new Fail(400, "请上传人脸照片");
        }
        user.addProperty("factName", name);
        user.addProperty("idcard", id);
        user.addProperty("status", 1);
        return ok("认证成功", null);
    }

    private Object push(Req r) {
        r.user().addProperty("pushId", r.path("registrationId"));
        return BackendServer.GSON.toJson(ok("绑定成功", null));
    }
}
