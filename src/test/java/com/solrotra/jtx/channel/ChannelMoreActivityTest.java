/*
 * Opens ChannelMoreActivity as a user whose my apps were first saved through the API. It taps
 * those apps and follows the started intents, dialogs and activity results their checks lead to: a
 * maintenance notice, authorization and web pages, a gesture or fingerprint step, and the safety
 * hint. Per-user flags in SharedPreXML turn the gesture and fingerprint paths on before the screen
 * opens. Each controller is kept in opened for close(), which also clears the static user info.
 * The last test checks that tab taps scroll the list and recolour the tab.
 */
package com.solrotra.jtx.channel;

import static com.solrotra.jtx.channel.ChannelTesting.idle;
import static com.solrotra.jtx.channel.ChannelTesting.tilesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.R;
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity;
import com.solrotra.jtx.channel_activity.ChannelMoreActivity;
import com.solrotra.jtx.dsBridge.AuthorizationActivity;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.my.MyTestSupport;
import com.solrotra.jtx.my.setting.GestureVerifyActivity;
import com.solrotra.jtx.widget.tabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** More services, where a tapped service of "my apps" passes the screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMoreActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The application context, used for SharedPreXML flags, colours, the fingerprint service and
     * the login check.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<ChannelMoreActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        opened.forEach(c -> c.pause().stop().destroy());
        LoginUtil.USER_INFO = null;
    }

    /** The seed user, logged in with these apps saved as "my apps". */
    private void loginWithApps(String ids) {
        ChannelTesting.login();
        // ids is comma-separated and its order matters. Index i of the my-apps row reaches the
        // i-th id, so "115,102,106" puts 115, 102 and 106 at indices 0, 1 and 2.
        NetWorkUtil.Companion.create().saveMyChannel(Map.of("ids", ids)).blockingFirst();
    }

    /**
     * idle() runs after setup, before any test reads the screen's lists.
     */
    private ChannelMoreActivity open() {
        ActivityController<ChannelMoreActivity> controller = Robolectric.buildActivity(ChannelMoreActivity.class).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Taps the i-th icon of the "my apps" row beside the edit button. */
    private static void tapMyApp(Activity screen, int i) {
        tap(screen, R.id.recyclerViewMyEditApp, i);
    }

    /** Taps the i-th tile of a list (a tile takes one tap a second: the second one is another tile's). */
    private static void tap(Activity screen, int list, int i) {
        ((ViewGroup) screen.findViewById(list)).getChildAt(i).performClick();
        // idle() after each tap, so a dialog, started intent or result request from the click is
        // there to check.
        idle();
    }

    /**
     * Takes the next started intent off the shadow's queue, so repeated calls step through the
     * starts in order. It fails unless the intent's class is the one expected, and returns the
     * intent for checks on its extras.
     */
    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Flags are stored per user, because the key carries the logged-in user's id. A login must
     * therefore come first, or USER_INFO is null. The fingerprint test reads its key back with the
     * id written as 1.
     */
    private void setFlag(String key, boolean on) {
        new SharedPreXML(context).setBoolean(key + LoginUtil.USER_INFO.getId(), on);
    }

    /**
     * The row holds the three saved apps in saved order and then 更多服务, so it has four icons and
     * index 3 is the extra entry.
     */
    @Test
    public void myAppsOpenAfterTheirChecks() {
        loginWithApps("115,102,106");
        ChannelMoreActivity screen = open();
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.recyclerViewMyEditApp)).getChildCount()); // + 更多服务

        tapMyApp(screen, 0); // under maintenance: the notice, whose detail is a page
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统升级维护中，暂停服务", ((TextView) notice.findViewById(R.id.tv_dialog_abnormal_content)).getText().toString());
        // It is the notice's detail link, not the notice, that starts the page, and the page's url
        // ends with the app id.
        notice.findViewById(R.id.dialog_abnormal_detail_ll).performClick();
        Intent detail = next(screen, DsBridgeWebViewActivity.class);
        assertEquals("异常提醒", detail.getStringExtra("title"));
        assertTrue(detail.getStringExtra("url").endsWith("pages/apps/115"));

        tapMyApp(screen, 1); // real name asked: the user is certified, so its page opens
        assertTrue(next(screen, DsBridgeWebViewActivity.class).getStringExtra("url").endsWith("pages/apps/102"));
        tapMyApp(screen, 2); // a built-in one (czfw)
        next(screen, CarOwnerServiceActivity.class);
        tapMyApp(screen, 3); // 更多服务
        next(screen, ChannelMoreActivity.class);
    }

    /**
     * With the gesture flag set, the tap starts GestureVerifyActivity for a result. RESULT_OK
     * carries the checks on, and without a grant they end on AuthorizationActivity, whose extras
     * are the appId and the needed fields. After appAuthorize grants them, the same result is
     * replayed and the path reaches the service page.
     */
    @Test
    public void aSensitiveServiceAsksForTheGestureThenForItsAuthorization() {
        loginWithApps("113");
        setFlag(Constants.CACHE_GESTURE_STATUS, true);
        ChannelMoreActivity screen = open();
        ShadowActivity shadow = shadowOf(screen);

        tapMyApp(screen, 0);
        ShadowActivity.IntentForResult gesture = shadow.getNextStartedActivityForResult();
        assertEquals(GestureVerifyActivity.class.getName(), gesture.intent.getComponent().getClassName());
        shadow.receiveResult(gesture.intent, Activity.RESULT_OK, null);
        idle();
        Intent ask = next(screen, AuthorizationActivity.class);
        assertEquals("113", ask.getStringExtra("appId"));
        assertTrue(ask.getStringExtra("needInfo").contains("真实姓名"));

        // once granted, the same path ends on the service's page
        NetWorkUtil.Companion.create().appAuthorize(RequestBody.create(MediaType.parse("application/json"),
                "{\"userInfo\":[\"realName\",\"idCardNo\",\"mobile\"],\"appId\":\"113\"}")).blockingFirst();
        // Replaying the recorded gesture intent plays the user verifying again, with no new tap.
        shadow.receiveResult(gesture.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(next(screen, DsBridgeWebViewActivity.class).getStringExtra("url").endsWith("pages/apps/113"));

        // too many wrong gestures: gesture off, logged out, to the login page
        shadow.receiveResult(gesture.intent, Activity.RESULT_CANCELED, new Intent().putExtra("verifyCountMore", true));
        // No idle() runs before these checks, so the logout and the LoginActivity start are both
        // in place when receiveResult returns.
        assertFalse(LoginUtil.Companion.isLogin(context));
        assertTrue(next(screen, LoginActivity.class).getBooleanExtra("gesture_verify_error", false));
    }

    /**
     * Neither flag is set, so the tap shows the safety-setting hint, and cancelling it leads to
     * authorization. On the second tap the latest dialog has no cancel view, which shows the hint
     * was not shown again.
     */
    @Test
    public void withoutGestureOrFingerprintASensitiveServiceHintsOnceADay() {
        loginWithApps("113");
        ChannelMoreActivity screen = open();
        tapMyApp(screen, 0);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.tv_dialog_safe_setting_cancel).performClick();
        idle();
        next(screen, AuthorizationActivity.class);

        // The grid is tapped this time instead of the row, and it leads to the same checks.
        tap(screen, R.id.recyclerViewMyApp, 0); // hinted today already: straight on
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_safe_setting_cancel));
        next(screen, AuthorizationActivity.class);
    }

    /**
     * An SMS login with an unknown mobile creates an uncertified user. loginBySms stores only the
     * token, so the user info is saved here. App 113 is then the only saved app.
     */
    @Test
    public void theHintGoesOnToAServiceThatNeedsNoCertificationForAnUncertifiedUser() {
        MyTestSupport.loginBySms(backend, "13900000002"); // a new, uncertified user
        ApiService api = NetWorkUtil.Companion.create();
        LoginUtil.Companion.saveUserInfo(context, api.getUserInfo().blockingFirst().getData());
        api.saveMyChannel(Map.of("ids", "113")).blockingFirst();
        ChannelMoreActivity screen = open();
        tapMyApp(screen, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_safe_setting_cancel).performClick();
        idle();
        next(screen, AuthorizationActivity.class);
    }

    /**
     * The fingerprint flag is set and the shadow manager reports hardware and enrolled prints, so
     * one success leads on to authorization. Three failures on the next tap turn the flag off and
     * start LoginActivity with finger_verify_error. getBoolean is called with a default of true,
     * so reading false proves false was written, not that the key is missing.
     */
    @Test
    public void aFingerprintOpensTheServiceAndThreeMissesTurnItOff() {
        loginWithApps("113");
        setFlag(Constants.CACHE_BIOMETRIC_STATUS, true);
        ShadowFingerprintManager fingers = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingers.setIsHardwareDetected(true);
        fingers.setHasEnrolledFingerprints(true);
        ChannelMoreActivity screen = open();

        tapMyApp(screen, 0);
        fingers.authenticationSucceeds();
        idle();
        next(screen, AuthorizationActivity.class);

        tap(screen, R.id.recyclerViewMyApp, 0);
        for (int i = 0; i < 3; i++) fingers.authenticationFails();
        idle();
        assertFalse(new SharedPreXML(context).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + 1, true));
        assertTrue(next(screen, LoginActivity.class).getBooleanExtra("finger_verify_error", false));
    }

    /**
     * On this screen the kinds start at list child 0, so the top of kind 2 is the sum of the
     * heights of children 0 and 1. Tapping tab 2's custom view scrolls there, selects the tab and
     * turns its Button text color_3a5cff, while tab 0's text stays a different colour.
     */
    @Test
    public void aTabTapScrollsToItsKindAndColoursItsTab() {
        ChannelMoreActivity screen = open();
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        assertEquals("便民服务", ((TextView) list.getChildAt(0).findViewById(R.id.textKindTitle)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tabLayoutChannel);
        tabs.getTabAt(2).getCustomView().performClick();
        idle();
        int top = list.getChildAt(0).getHeight() + list.getChildAt(1).getHeight();
        assertEquals(top, screen.findViewById(R.id.nestedScrollView).getScrollY());
        assertTrue(tabs.getTabAt(2).isSelected());
        int blue = context.getColor(R.color.color_3a5cff);
        assertEquals(blue, ((Button) tabs.getTabAt(2).getCustomView()).getCurrentTextColor());
        assertFalse(blue == ((Button) tabs.getTabAt(0).getCustomView()).getCurrentTextColor());
        // The first kind's tile list has children.
        assertTrue(tilesOf(list, 0).getChildCount() > 0);
    }
}
