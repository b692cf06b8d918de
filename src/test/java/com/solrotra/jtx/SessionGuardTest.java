/*
 * Exercises JtxBaseActivity's session handling, with a fresh ChannelMoreActivity opened before
 * each test as the registered screen. A test posts an event, such as a 401 reply, an edge-out or a
 * certification result. It then looks up the resulting BaseFragDialog by tag on
 * AppManageHelper.currentActivity() and clicks its buttons, idling the main looper after each
 * click. Login is faked by setting the static LoginUtil.USER_INFO to a user that has only an id.
 * The gesture, biometric and no-hint flags are SharedPreXML keys made from a constant plus that
 * id. The static user is cleared before and after each test.
 */
package com.solrotra.jtx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.channel_activity.ChannelMoreActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.login.login.LoginWithFingerActivity;
import com.solrotra.jtx.login.login.LoginWithGestureActivity;
import com.solrotra.jtx.my.setting.GestureSettingActivity;
import com.solrotra.jtx.widget.dialog.BaseFragDialog;

import java.time.Duration;

import backend.BackendRule;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session guard of the JtxBaseActivity screens, on the one that registers for it. */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Recreated for each test; it is also the screen on which toLoginActivity is called.
     */
    private ChannelMoreActivity screen;

    @Before
    public void openScreen() {
        // Emptying the static list makes currentActivity resolve to the screens this test opens.
        AppManageHelper.mActivityList.clear();
        LoginUtil.USER_INFO = null;
        screen = Robolectric.buildActivity(ChannelMoreActivity.class).setup().get();
    }

    @After
    public void logOut() {
        LoginUtil.USER_INFO = null;
    }

    /**
     * Idles first so pending dialog transactions commit. It returns null when no fragment has the
     * tag, which is how the tests prove a dialog has closed.
     */
    private BaseFragDialog dialog(String tag) {
        shadowOf(getMainLooper()).idle();
        return (BaseFragDialog) ((JtxBaseActivity) AppManageHelper.currentActivity()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(BaseFragDialog dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Only the id is set, and the per-user preference keys append it, as in CACHE_GESTURE_STATUS +
     * 7.
     */
    private static void logIn(int id) {
        LoginUtil.USER_INFO = new Gson().fromJson("{\"id\":" + id + "}", UserInfo.class);
    }

    @Test
    public void a401ShowsLoginExpiredThenTheLoginScreen() {
        // A token the backend does not know, so the user-info request gets a 401; the empty
        // callbacks leave the handling to the screen's guard.
        LoginUtil.TOKEN = "token-the-server-no-longer-knows";
        RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().getUserInfo(), user -> Unit.INSTANCE, error -> Unit.INSTANCE);

        BaseFragDialog expired = dialog("token_expire");
        assertNotNull(expired);
        // No sticky MessageEvent is left behind once the dialog has taken the expiry.
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
        click(expired, R.id.tv_dialog_token_expire_confirm);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // "is_token_expire" set to true marks the login as caused by expiry.
        assertTrue(login.getBooleanExtra("is_token_expire", false));
        assertNull(dialog("token_expire"));
    }

    @Test
    public void loginScreenFollowsLoginUtilState() {
        logIn(7);
        SharedPreXML prefs = new SharedPreXML(RuntimeEnvironment.getApplication());
        // With no lock set for user 7, plain password login opens.
        screen.toLoginActivity(new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the gesture flag set, gesture login opens; once the biometric flag is also set,
        // fingerprint login is chosen over gesture.
        prefs.setBoolean(Constants.CACHE_GESTURE_STATUS + 7, true);
        screen.toLoginActivity(new Intent());
        assertEquals(LoginWithGestureActivity.class.getName(), nextStarted().getComponent().getClassName());

        prefs.setBoolean(Constants.CACHE_BIOMETRIC_STATUS + 7, true);
        screen.toLoginActivity(new Intent());
        assertEquals(LoginWithFingerActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After tokenExpire, even the for-result path goes to password login, marked as an expiry.
        LoginUtil.Companion.tokenExpire(RuntimeEnvironment.getApplication());
        screen.toLoginActivityForResult(3, new Intent());
        Intent expired = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), expired.getComponent().getClassName());
        assertTrue(expired.getBooleanExtra("is_token_expire", false));

        // three failed fingerprint or gesture checks: password login, whatever else is set
        LoginUtil.Companion.verifyLogOut(RuntimeEnvironment.getApplication());
        screen.toLoginActivity(new Intent());
        Intent password = nextStarted();
        assertEquals(LoginActivity.class.getName(), password.getComponent().getClassName());
        // A failed-check logout is not an expiry, so the extra is absent.
        assertFalse(password.hasExtra("is_token_expire"));

        // the next login clears the failed check and the expired mark: the fingerprint again
        LoginUtil.Companion.saveToken(RuntimeEnvironment.getApplication(), "token-2");
        logIn(7);
        screen.toLoginActivity(new Intent());
        assertEquals(LoginWithFingerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInElsewhereClosesTheScreensAboveMain() {
        // Built but not set up, and inserted at index 0 so that it sits at the bottom of the
        // tracked list, under screen and top.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        AppManageHelper.mActivityList.add(0, main);
        GuardedScreen top = Robolectric.buildActivity(GuardedScreen.class).setup().get();

        EventBus.getDefault().post(new MessageEvent<>(EventCode.SHOW_EDGE_OUT, "账号被挤", null));
        BaseFragDialog edgeOut = dialog("edge_out");
        // The edge-out dialog is shown only on the top screen, which holds exactly that one
        // fragment.
        assertEquals(1, top.getSupportFragmentManager().getFragments().size());
        click(edgeOut, R.id.tv_dialog_edge_out_confirm);
        // Confirming finishes every screen above main and leaves main itself open, so only main
        // remains in the list.
        assertTrue(screen.isFinishing() && top.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(1, AppManageHelper.mActivityList.size());
    }

    @Test
    public void safeSettingSuggestionAfterCertificationOnceADay() {
        // idleFor advances the looper clock by one second, so delayed work posted after the
        // success event runs and the hint appears.
        logIn(8);
        EventBus.getDefault().post(new MessageEvent<>(EventCode.CERTIFICATION_NORMAL_SUCCESS, "实名认证成功", null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        BaseFragDialog hint = dialog("safe_setting_base");
        assertTrue(((TextView) hint.getDialog().findViewById(R.id.tv_dialog_safe_setting_content)).getText().toString().contains("手势"));
        // "Later" closes the hint.
        click(hint, R.id.tv_dialog_safe_setting_cancel);
        assertNull(dialog("safe_setting_base"));

        // "later" holds it back for the rest of the day
        EventBus.getDefault().post(new MessageEvent<>(EventCode.CERTIFICATION_NORMAL_FAIL, "实名认证失败", null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialog("safe_setting_base"));

        // another user: "set" opens the gesture setting from the hint
        logIn(9);
        EventBus.getDefault().post(new MessageEvent<>(EventCode.CERTIFICATION_NORMAL_SUCCESS, "实名认证成功", null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(dialog("safe_setting_base"), R.id.tv_dialog_safe_setting_confirm);
        Intent gesture = nextStarted();
        assertEquals(GestureSettingActivity.class.getName(), gesture.getComponent().getClassName());
        assertTrue(gesture.getBooleanExtra("fromHintDialog", false));
    }

    @Test
    public void noSuggestionAfterNeverOrWithALockSet() {
        logIn(10);
        EventBus.getDefault().post(new MessageEvent<>(EventCode.CERTIFICATION_NORMAL_SUCCESS, "实名认证成功", null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "Never" stores the no-hint flag under user 10's key.
        click(dialog("safe_setting_base"), R.id.tv_dialog_safe_setting_nohint);
        assertTrue(new SharedPreXML(RuntimeEnvironment.getApplication()).getBoolean(Constants.CACHE_LOGIN_VERIFY_NO_HINT + 10, false));

        // User 11 already has a gesture lock, so certification brings no hint.
        logIn(11);
        new SharedPreXML(RuntimeEnvironment.getApplication()).setBoolean(Constants.CACHE_GESTURE_STATUS + 11, true);
        EventBus.getDefault().post(new MessageEvent<>(EventCode.CERTIFICATION_NORMAL_SUCCESS, "实名认证成功", null));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialog("safe_setting_base"));
    }
}
