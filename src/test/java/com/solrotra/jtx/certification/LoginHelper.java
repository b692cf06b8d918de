package com.solrotra.jtx.certification;

import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.util.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import backend.BackendRule;

/** Logs a user of the stand-in server in, as the login screen leaves it: the token and the user saved. */
public final class LoginHelper {
    /**
     * The seed account's credentials.
     */
    public static final String GJT_MOBILE = "13800000001";
    public static final String GJT_PASSWORD = "Gjt@123456";

    private LoginHelper() {
    }

    /**
     * Takes alternating keys and values; a later duplicate key replaces the earlier value, and an
     * odd count throws on the missing value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    public static void login(String mobile, String password) {
        String answer = NetWorkUtil.Companion.create().postLogin(map("username", mobile, "password", password,
                "loginKind", "1", "grant_type", "password", "scope", "server")).blockingFirst();
        // The token is saved before the user-info request below is made.
        LoginUtil.Companion.saveToken(BaseApplication.getInstance(), JsonData.create(answer).optString("access_token"));
        LoginUtil.Companion.saveUserInfo(BaseApplication.getInstance(), NetWorkUtil.Companion.create().getUserInfo().blockingFirst().getData());
    }

    public static void logout() {
        LoginUtil.Companion.loginOut(BaseApplication.getInstance());
    }

    /** Registers a new account for the mobile through the SMS code and logs it in. */
    public static void registerAndLogin(BackendRule backend, String mobile) {
        ApiService api = NetWorkUtil.Companion.create();
        // The key the server returns pairs with the SMS code it issued; registration needs both.
        String codeKey = api.getValidateCode(map("mobile", mobile)).blockingFirst().getData();
        api.postRegister(map("loginName", mobile, "loginPwd", "pass12345", "codeValue", backend.server.smsCode(mobile),
                "codeKey", codeKey)).blockingFirst();
        // Logs in with the same password the registration just set.
        login(mobile, "pass12345");
    }
}
