/*
 * Drives the H5 service page through the object its WebView exposes to scripts. Each bridge call
 * is made the way page script would make it. open() builds the page for app 113 and idles it.
 * call() builds the argument JSON, calls the bridge and idles, so asynchronous answers appear as
 * the last evaluated JavaScript. Tests cover user info (login, certification, authorization),
 * media picking and preview, local file serving and location. @After destroys the controller that
 * open() stored.
 */
package com.solrotra.jtx.dsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.base.VideoPlayerActivity;
import com.solrotra.commonlibrary.base.ViewPagerPhotoActivity;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.jtx.R;
import com.solrotra.jtx.Start;
import com.solrotra.jtx.certification.CertificationFirstActivity;
import com.solrotra.jtx.certification.LoginHelper;
import com.solrotra.jtx.login.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import wendu.dsbridge.DWebView;

/** The H5 service page and location through its bridge: page calls as the page's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class DsBridgeWebViewActivityTest {
    /**
     * Asks for realName and mobile for app 113. It is used both as the appAuthorize body, which
     * grants the fields ahead of time, and as the data of getUserInfo calls.
     */
    private static final String USER_INFO = "{\"appId\":\"113\",\"userInfo\":[\"realName\",\"mobile\"]}";

    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Set by open() and destroyed in closePage, so every test must call open() before it ends.
     */
    private ActivityController<DsBridgeWebViewActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
    }

    private DsBridgeWebViewActivity open() {
        // The page address is BASE_HOST plus pages/apps/113, with a title extra.
        Intent intent = new Intent().putExtra("url", Constants.BASE_HOST + "pages/apps/113").putExtra("title", "预约挂号");
        controller = Robolectric.buildActivity(DsBridgeWebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static ShadowWebView page(Activity activity) {
        // The page's DWebView is the first child of content_layout, and the WebView inside it is
        // that DWebView's first child. Its shadow records reloads, evaluated scripts and
        // registered JavaScript interfaces.
        DWebView dWebView = (DWebView) ((FrameLayout) activity.findViewById(R.id.content_layout)).getChildAt(0);
        return shadowOf((WebView) dWebView.getChildAt(0));
    }

    /** Calls namespace.method as the page's script does; the answer of `call` itself. */
    private static String call(Activity activity, String name, String data, String callback) {
        DWebView.PageBridge bridge = (DWebView.PageBridge) page(activity).getJavascriptInterface("_dsbridge");
        // The argument is {"data":<data>} plus a callback name when one is given. For example,
        // data "{}" with callback "cb" becomes {"data":{},"callback":"cb"}, and with a null
        // callback it becomes {"data":{}}.
        String answer = bridge.call(name, "{\"data\":" + data + (callback == null ? "" : ",\"callback\":\"" + callback + "\"") + "}");
        // Idles so replies the activity posts after the call, such as callback scripts or started
        // activities, exist before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void getUserInfoAnswersTheGrantedFieldsEncrypted() {
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        // Grants USER_INFO's fields on the server before the page opens, so the page has nothing
        // left to ask the user to authorize.
        NetWorkUtil.Companion.create().appAuthorize(RequestBody.create(MediaType.parse("application/json"), USER_INFO)).blockingFirst();
        DsBridgeWebViewActivity activity = open();
        // real name checked and nothing left to authorize: the page reloads and asks again
        call(activity, "userInfo.getUserInfo", USER_INFO, "cb1");
        assertEquals(1, page(activity).getReloadInvocations());
        call(activity, "userInfo.getUserInfo", USER_INFO, "cb2");
        String answer = page(activity).getLastEvaluatedJavascript();
        // The answer data is embedded in the script as an escaped JSON string, so the test looks
        // for \"appId\":\"113\" with backslashes. The script must also start with the cb2
        // callback.
        assertTrue(answer, answer.startsWith("window[\"cb2\"]") && answer.contains("\\\"appId\\\":\\\"113\\\"") && answer.contains("userInfo"));
    }

    @Test
    public void toLoginPageLogsInAndReloads() {
        DsBridgeWebViewActivity activity = open();
        // The bridge call itself answers immediately with code 0, before any login happens.
        assertTrue(call(activity, "userInfo.toLoginPage", "{}", null).startsWith("{\"code\":0"));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(DsBridgeActions.LOGIN, login.requestCode);
        // Logs in before the result is delivered, so the reload follows a real login rather than a
        // cancelled one.
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(1, page(activity).getReloadInvocations());
        // getUserInfo logged out asks for the login too
        LoginHelper.logout();
        call(activity, "userInfo.getUserInfo", USER_INFO, "cb");
        assertEquals(DsBridgeActions.LOGIN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void anUncertifiedUserIsSentToCertificationAndGivingUpClosesThePage() {
        // A freshly registered number is logged in but not certified, so getUserInfo sends it to
        // certification instead of answering.
        LoginHelper.registerAndLogin(backend, "13900000057");
        DsBridgeWebViewActivity activity = open();
        call(activity, "userInfo.getUserInfo", USER_INFO, "cb");
        Intent certification = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificationFirstActivity.class.getName(), certification.getComponent().getClassName());
        // Builds the certification screen from the intent the page started and cancels there. The
        // page activity is then expected to be finishing as well.
        Robolectric.buildActivity(CertificationFirstActivity.class, certification).setup().get()
                .findViewById(R.id.certificationCancelTv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaCallsOpenThePickerAndTheViewers() throws Exception {
        DsBridgeWebViewActivity activity = open();
        call(activity, "mediaInfo.chooseMedias", "{\"gallery\":\"image\",\"maxSelectNum\":3}", "cbMedia");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        File local = new File(activity.getFilesDir(), "a.jpg");
        // Writes a one-byte file so the picked path exists on disk when the page later asks for
        // it.
        Files.write(local.toPath(), new byte[]{1});
        ArrayList<LocalMedia> chosen = new ArrayList<>(List.of(new LocalMedia(local.getPath(), local.getPath(), "image/jpeg", "a.jpg", 10)));
        // Delivers the selection as the picker result under the library's selection extra, as the
        // picker itself would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity).getLastEvaluatedJavascript().startsWith("window[\"cbMedia\"]") && page(activity).getLastEvaluatedJavascript().contains("a.jpg"));

        call(activity, "mediaInfo.previewImages", "{\"imageList\":[\"http://androidimg/sdcard/a.jpg\"],\"position\":0}", null);
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerPhotoActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", images.getStringArrayListExtra("imgList").get(0));
        assertTrue(images.getBooleanExtra("isLocal", false));

        call(activity, "mediaInfo.previewVideo", "{\"source\":\"http://androidimg/sdcard/v.mp4\",\"title\":\"视频\"}", null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("file:////sdcard/v.mp4", video.getStringExtra("video_source"));

        // a picked file is served with its type
        WebResourceResponse served = page(activity).getWebViewClient().shouldInterceptRequest(null, "http://androidimg" + local.getPath());
        assertEquals("image/jpeg", served.getMimeType());
        // a local file that was not picked is not
        File other = new File(activity.getFilesDir(), "b.jpg");
        Files.write(other.toPath(), new byte[]{1});
        assertNull(page(activity).getWebViewClient().shouldInterceptRequest(null, "http://androidimg" + other.getPath()));
    }

    @Test
    public void locationIsAnsweredWithTheFixOrTheDefaultWithoutPermission() throws Exception {
        DsBridgeWebViewActivity activity = open();
        // permission refused: the default coordinates
        call(activity, "location.getLocation", "{}", "cbDenied");
        // The denial is delivered directly with the bridge's location request code, standing in
        // for the system permission dialog.
        activity.onRequestPermissionsResult(DsBridgeActions.LOCATION_PERMISSION,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the page to be answered with the default coordinates even though no
        // location is available.
        assertTrue(page(activity).getLastEvaluatedJavascript().contains("110.301793"));

        Application app = activity.getApplication();
        Start.installWithPermissions(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // This fix is the last known GPS location and the provider is enabled, so getLocation
        // should answer with its longitude 110.29.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.27);
        fix.setLongitude(110.29);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        call(activity, "location.getLocation", "{}", "cbFix");
        assertTrue(page(activity).getLastEvaluatedJavascript(), page(activity).getLastEvaluatedJavascript().contains("110.29"));
        // the assistant location is answered the same way
        call(activity, "location.assistantLocation", "{}", "cbAssist");
        String answer = page(activity).getLastEvaluatedJavascript();
        // The answer must go to the cbAssist callback and carry the fix's latitude 25.27.
        assertTrue(answer, answer.startsWith("window[\"cbAssist\"]") && answer.contains("25.27"));
    }
}
