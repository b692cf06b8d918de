package com.solrotra.jtx.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.LoginUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** Logs the app in on the stand-in server as the login screens do, and reads and touches screens. */
public final class MyTestSupport {
    static final String GJT_MOBILE = "13800000001";

    private MyTestSupport() {
    }

    /** Fresh static state of the app between tests (Robolectric keeps statics). */
    static void reset() {
        LoginUtil.USER_INFO = null;
        AppManageHelper.mActivityList.clear();
    }

    static ApiService api() {
        return NetWorkUtil.Companion.create();
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** The seed's certified 桂建通 user, by password; its user info is kept as the login screen keeps it. */
    static void loginGjtUser() {
        String json = api().postLogin(map("username", GJT_MOBILE, "password", "Gjt@123456", "loginKind", "1",
                "grant_type", "password", "scope", "server")).blockingFirst();
        LoginUtil.Companion.saveToken(BaseApplication.getInstance(), JsonData.create(json).optString("access_token"));
        LoginUtil.Companion.saveUserInfo(BaseApplication.getInstance(), api().getUserInfo().blockingFirst().getData());
    }

    /** By SMS code, which makes a new (uncertified) user for an unknown mobile. */
    public static void loginBySms(BackendRule backend, String mobile) {
        String codeKey = api().getValidateCode(map("mobile", mobile)).blockingFirst().getData();
        String json = api().postLoginBySms(map("mobile", mobile, "code", backend.server.smsCode(mobile),
                "randomStr", codeKey)).blockingFirst();
        LoginUtil.Companion.saveToken(BaseApplication.getInstance(), JsonData.create(json).optString("access_token"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every text shown under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Draws a pattern through the 3x3 cells (0..8) of a gesture view, as a finger would. */
    static void draw(View lockView, int... cells) {
        float side = Math.min(lockView.getWidth(), lockView.getHeight());
        float left = (lockView.getWidth() - side) / 2f;
        float top = (lockView.getHeight() - side) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + side * (2 * (cells[i] % 3) + 1) / 6f;
            float y = top + side * (2 * (cells[i] / 3) + 1) / 6f;
            lockView.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lockView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
