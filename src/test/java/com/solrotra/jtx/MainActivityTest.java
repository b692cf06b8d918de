/*
 * Drives MainActivity under Robolectric against the test backend. Tests open it with an intent,
 * post MessageEvents on the default EventBus and drain the main looper. They then read which
 * fragment is visible, the next started activity, the latest toast or the latest dialog. Two tests
 * log in through the real login API, so token-dependent routing and the push-id binding act on a
 * backend user. Before each test the static activity list is emptied and DOUBLE_CLICK_TIME is set
 * to 0; afterwards the screen is destroyed and the static cached user is cleared.
 */
package com.solrotra.jtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.framework.utils.JsonData;
import com.google.gson.Gson;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.channel_activity.ChannelActivity1;
import com.solrotra.jtx.dsBridge.AuthorizationActivity;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.my.cert.CertActivity;
import com.solrotra.jtx.my.setting.SafeSettingActivity;

import backend.BackendRule;
import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The main shell, app-wide events, push registration and the service router. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that close() can destroy the screen after each test; it stays null if a test fails
     * before open().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void newProcess() {
        AppManageHelper.mActivityList.clear();
        Constants.DOUBLE_CLICK_TIME = 0;
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
        // USER_INFO is static, so it is cleared to keep this user out of the next test.
        LoginUtil.USER_INFO = null;
    }

    /**
     * setup() runs create through resume, and the idle that follows lets posted work, such as
     * fragment commits and network replies, finish before any assertion.
     */
    private MainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts the code and payload with an empty message, then idles so main-thread subscribers and
     * the view changes they make run before returning.
     */
    private static void post(int code, Object data) {
        EventBus.getDefault().post(new MessageEvent<>(code, "", data));
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Joins the simple names of every added, unhidden fragment that has a view. A single name
     * therefore means exactly one page is showing; two visible pages would produce a combined
     * string that matches no expected value.
     */
    private static String shown(MainActivity main) {
        String shown = "";
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) shown += f.getClass().getSimpleName();
        }
        return shown;
    }

    private static Channel channel(String json) {
        return new Gson().fromJson(json, Channel.class);
    }

    /**
     * Logs the test account in through the real login endpoint with a password grant;
     * blockingFirst waits for the reply, and the access_token from it is saved as the session.
     */
    private void login() {
        Map<String, String> form = new HashMap<>();
        form.put("username", "13800000001");
        form.put("password", "Gjt@123456");
        form.put("loginKind", "1");
        form.put("grant_type", "password");
        form.put("scope", "server");
        LoginUtil.Companion.saveToken(app, JsonData.create(NetWorkUtil.Companion.create().postLogin(form).blockingFirst()).optString("access_token"));
    }

    @Test
    public void tabsShowTheirPagesAndBackGoesHomeThenExits() {
        // The "type" extra 3 makes the screen open on the life tab.
        MainActivity main = open(new Intent().putExtra("type", 3));
        assertEquals("LifeFragment", shown(main));
        // tabs and pages are parallel arrays: clicking tab i should show page i and mark that tab
        // selected.
        int[] tabs = {R.id.layoutHome, R.id.layoutWork, R.id.layoutLife, R.id.layoutNews, R.id.layoutMy};
        String[] pages = {"HomeFragment3", "WorkFragment3", "LifeFragment", "NewsFragment2", "MyFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(pages[i], shown(main));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // A channel payload switches the shell to the ChannelFragment page.
        post(EventCode.TO_CHANNEL_BU_MENT, channel("{\"appName\":\"便民服务\"}"));
        assertEquals("ChannelFragment", shown(main));

        main.findViewById(R.id.layoutWork).performClick();
        // On a tab other than home, back returns to home instead of exiting.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("HomeFragment3", shown(main));
        // On home, the first back press only shows the exit hint; the next one finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void appWideEventsOpenTheirScreensAndDialogs() {
        // a 401 before the main screen registered: the sticky event still opens the login screen
        EventBus.getDefault().postSticky(new MessageEvent<>(EventCode.TO_LOGIN_PAGE, "登录已失效", null));
        MainActivity main = open(new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a 401 on a screen above it opens the login screen and leaves no dialog on that screen
        SafeSettingActivity above = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        // A token the backend does not know, so getUserInfo gets a 401; the empty callbacks leave
        // the reaction to the app-wide handling.
        LoginUtil.TOKEN = "token-the-server-no-longer-knows";
        RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().getUserInfo(), user -> Unit.INSTANCE, error -> Unit.INSTANCE);
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(above.getSupportFragmentManager().findFragmentByTag("token_expire"));

        // The edge-out dialog closes when its confirm button is pressed.
        post(EventCode.SHOW_EDGE_OUT, null);
        Dialog edgeOut = ShadowDialog.getLatestDialog();
        edgeOut.findViewById(R.id.tv_dialog_edge_out_confirm).performClick();
        idle();
        assertFalse(edgeOut.isShowing());

        // The install-permission dialog's confirm opens the unknown-sources settings for this
        // app's package URI.
        post(EventCode.REQUEST_PACKAGE_INSTALL, null);
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("安装权限", ((TextView) install.findViewById(R.id.permission_content_title)).getText().toString());
        install.findViewById(R.id.permission_confirm).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.solrotra.jtx", settings.getDataString());

        // The payload names the market package; the intent targets that package with a details URI
        // for this app.
        post(EventCode.TO_APP_MARKET, "com.huawei.appmarket");
        Intent market = nextStarted();
        assertEquals("market://details?id=com.solrotra.jtx", market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());

        // ACTIVE_AUTH_FAIL shows its payload as a toast.
        post(EventCode.ACTIVE_AUTH_FAIL, "用户拒绝授权");
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.layoutNews).performClick();
        // WORK_TO_HOME switches back to the home page, here from the news tab.
        post(EventCode.WORK_TO_HOME, null);
        assertEquals("HomeFragment3", shown(main));

        // KILL_APP finishes the screen and kills the process, which the process shadow records.
        post(EventCode.KILL_APP, null);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loggedInMainScreenBindsTheStoredPushId() throws Exception {
        // push binding needs a WeChat-bound account (openid): bound as the WeChat sign-in does
        ApiService api = NetWorkUtil.Companion.create();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800000001");
        // The code request returns a codeKey, and the backend reports the SMS code it recorded for
        // the number; both are needed to verify it.
        form.put("codeKey", api.getValidateCode(form).blockingFirst().getData());
        form.put("phone", "13800000001");
        form.put("codeValue", backend.server.smsCode("13800000001"));
        api.onValidateCode(form).blockingFirst();
        Map<String, Object> bind = new HashMap<>();
        bind.put("loginName", "13800000001");
        bind.put("wxOpenid", "wx-1");
        api.updateUserInfoByWxOpenId(bind).blockingFirst();
        login();
        // The stored push register id, which the logged-in main screen sends to the server when it
        // opens.
        new SharedPreXML(app).setString(Constants.JPUSH_REGISTER_ID, "reg-1");
        open(new Intent());
        assertEquals("13800000001", LoginUtil.Companion.getUserInfo(app).getTele());
        // Reads the user detail with a separate OkHttp client and the saved token, so the check
        // looks at what the server stored rather than at app state.
        String detail = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + "uc/user/detail")
                .header("Authorization", "Bearer " + LoginUtil.TOKEN).build()).execute().body().string();
        assertTrue(detail, detail.contains("\"pushId\":\"reg-1\""));
    }

    @Test
    public void serviceTapsRouteByTypeAndFlags() {
        // Not logged in, so services that need login route to the login screen.
        open(new Intent());
        String url = backend.server.url() + "pages/apps/101";
        // A type 1 service with a url opens the web view, with url and title passed as extras.
        post(EventCode.CHANNEL_ACTION, channel("{\"id\":101,\"type\":1,\"appName\":\"社保查询\",\"url\":\"" + url + "\"}"));
        Intent page = nextStarted();
        assertEquals(DsBridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals("社保查询", page.getStringExtra("title"));

        // Type -1 opens ChannelActivity1, type 2 with that appEngName opens CertActivity, and type
        // 3 only shows the not-available toast.
        post(EventCode.CHANNEL_ACTION, channel("{\"type\":-1}"));
        assertEquals(ChannelActivity1.class.getName(), nextStarted().getComponent().getClassName());
        post(EventCode.CHANNEL_ACTION, channel("{\"type\":2,\"appEngName\":\"szzz\"}"));
        assertEquals(CertActivity.class.getName(), nextStarted().getComponent().getClassName());
        post(EventCode.CHANNEL_ACTION, channel("{\"type\":3}"));
        assertEquals(app.getString(R.string.function_no_create), ShadowToast.getTextOfLatestToast());

        // verifyFlag 1 while logged out opens login with "channel_action" set to true.
        post(EventCode.CHANNEL_ACTION, channel("{\"id\":102,\"type\":1,\"verifyFlag\":1}"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("channel_action", false));
    }

    @Test
    public void activeAuthorizationAsksForTheTappedServicesFields() {
        // Once logged in, the same verifyFlag service opens its url directly.
        login();
        open(new Intent());
        post(EventCode.CHANNEL_ACTION, channel("{\"id\":102,\"type\":1,\"verifyFlag\":1,\"appName\":\"公积金查询\",\"url\":\"u102\"}"));
        assertEquals("u102", nextStarted().getStringExtra("url"));

        // activeAuthFlag 1 routes to AuthorizationActivity instead. activeAuthUserInfo is a JSON
        // array held as a string, and needInfo shows its keys as labels, for example realName
        // becomes 真实姓名.
        post(EventCode.CHANNEL_ACTION, channel("{\"id\":113,\"type\":1,\"activeAuthFlag\":1,\"appName\":\"预约挂号\","
                + "\"activeAuthUserInfo\":\"[\\\"realName\\\",\\\"mobile\\\"]\"}"));
        Intent grant = nextStarted();
        assertEquals(AuthorizationActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals("113", grant.getStringExtra("appId"));
        assertEquals("预约挂号", grant.getStringExtra("serviceName"));
        assertTrue(grant.getStringExtra("needInfo"), grant.getStringExtra("needInfo").contains("真实姓名"));
    }
}
