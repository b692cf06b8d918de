package com.solrotra.jtx.worklife;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.util.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/** Logs the seed's 桂建通 user in (a real token from the stand-in server) or stores a user as logged in. */
final class Users {
    private Users() {
    }

    /**
     * Blocks on both requests, so the login is stored before this returns; the token is saved
     * before the user info is asked for.
     */
    static void logIn(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("username", "13800000001");
        params.put("password", "Gjt@123456");
        params.put("loginKind", "1");
        params.put("grant_type", "password");
        params.put("scope", "server");
        String answer = NetWorkUtil.Companion.create().postLogin(params).blockingFirst();
        // The answer must be a JSON object with a string access_token; anything else throws here.
        LoginUtil.Companion.saveToken(context, JsonParser.parseString(answer).getAsJsonObject().get("access_token").getAsString());
        LoginUtil.Companion.saveUserInfo(context, NetWorkUtil.Companion.create().getUserInfo().blockingFirst().getData());
    }

    /** A stored login with this user info (status 1 = certified), e.g. {"status":0}. */
    static void loggedInAs(Context context, String userJson) {
        // A fixed placeholder, not a token issued by a server.
        LoginUtil.Companion.saveToken(context, "token");
        LoginUtil.Companion.saveUserInfo(context, new Gson().fromJson(userJson, UserInfo.class));
    }
}
