/*
 * Shared base for the login-area tests: it owns the BackendRule, starts activities under
 * Robolectric and keeps their controllers so every screen opened in a test is destroyed
 * afterwards. Each UI helper ends by idling the main looper, so the effects of typed text or a
 * click, including server replies and started intents, are visible on return. loginAs and
 * loggedInMobile go through the ApiService built by NetWorkUtil, which makes the server decide
 * which account a token belongs to.
 */
package com.solrotra.jtx.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the login area's screens against the stand-in server and drives them as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Controllers of every screen opened through start, kept so that closeScreens can destroy
     * them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        // USER_INFO is static and would otherwise carry one test's user into the next.
        LoginUtil.USER_INFO = null;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume before the first idle.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** Opens the screen that {@code from} started last, with the intent it used. */
    <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the last started screen is a different class; if nothing was started, the
        // next intent is null and this line throws.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreXML prefs() {
        // A new wrapper on each call over the app's stored preferences, so values the screens
        // wrote are visible.
        return new SharedPreXML(app());
    }

    static ApiService api() {
        return NetWorkUtil.Companion.create();
    }

    /** Logs in through the server as the login screen does and saves the token; returns it. */
    static String loginAs(String username, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("password", password);
        form.put("loginKind", "1");
        form.put("grant_type", "password");
        form.put("scope", "server");
        // optString gives an empty string when the answer has no access_token, and that empty
        // string is then saved as the token.
        String token = JsonData.create(api().postLogin(form).blockingFirst()).optString("access_token");
        LoginUtil.Companion.saveToken(app(), token);
        return token;
    }

    /** The mobile of the account that the saved token belongs to (the server's answer). */
    static String loggedInMobile() {
        LoginUtil.Companion.getToken(app());
        // The request carries the saved token, so the result is the tele of whatever account the
        // server ties to it; a refused request makes blockingFirst throw.
        return api().getUserInfo().blockingFirst().getData().getTele();
    }
}
