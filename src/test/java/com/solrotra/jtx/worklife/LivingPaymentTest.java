/*
 * Robolectric tests of three payment screens: the city's payment channels in
 * my.LivingPaymentActivity, the configurable page with a banner and service floors in
 * home.living_payment.LivingPaymentActivity, and the tap-water company's links. open() builds and
 * sets up a screen, idles the main looper so backend replies are bound, and records the controller
 * so close() destroys that screen after each test. Failure paths point Constants.BASE_HOST at an
 * unreachable local port; the cache test first loads the page successfully so the second copy can
 * rely on what was kept. Taps are checked through EventCollector events or the next started
 * intent.
 */
package com.solrotra.jtx.worklife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.home.EventCollector;
import com.solrotra.jtx.home.tap_water_company.TapWaterCompanyActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.my.LivingPaymentActivity;
import com.youth.banner.Banner;

import backend.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The city's payment channels, the living-payment page and the tap-water company's links. */
@RunWith(RobolectricTestRunner.class)
public class LivingPaymentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Only the most recently opened screen is recorded, so a test that opens two must destroy the
     * first itself, as the cache test does.
     */
    private ActivityController<? extends Activity> controller;

    /**
     * Generic, so callers get the concrete activity type back without a cast.
     */
    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @After
    public void close() {
        // The controller is null when a test did not open any screen.
        if (controller != null) controller.destroy();
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.textName)).getText().toString();
    }

    /**
     * Consumes the next started intent: each call returns a later one, or null when none is left.
     */
    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void paymentChannelsOfTheCity() {
        LivingPaymentActivity a = open(LivingPaymentActivity.class);
        assertEquals("桂林市", ((TextView) a.findViewById(R.id.textCity)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Three channels for the city. Row 1 is 水费, and tapping it posts CHANNEL_ACTION carrying
        // the channel with id 111.
        assertEquals(3, list.getChildCount());
        assertEquals("水费", name(list, 1));
        EventCollector events = new EventCollector();
        list.getChildAt(1).performClick();
        MessageEvent<?> tap = events.last();
        assertEquals(EventCode.CHANNEL_ACTION, tap.getCode());
        assertEquals(111, ((Channel) tap.getData()).getId());
        // "缴费记录" opens nothing yet
        a.findViewById(R.id.textRight).performClick();
        assertNull(nextStarted(a));
    }

    @Test
    public void paymentChannelsFailWithAToast() {
        Constants.BASE_HOST = "http://127.0.0.1:1/";
        LivingPaymentActivity a = open(LivingPaymentActivity.class);
        // With every request failing, the list stays empty and a non-empty error toast is shown.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    /**
     * Two activities share the simple name, so the home one is written in full.
     */
    private com.solrotra.jtx.home.living_payment.LivingPaymentActivity openPage() {
        return open(com.solrotra.jtx.home.living_payment.LivingPaymentActivity.class);
    }

    private static RecyclerView bannerPages(Activity a) {
        // The banner's first child is taken as the RecyclerView that holds its pages.
        return (RecyclerView) ((Banner<?, ?>) a.findViewById(R.id.livingPaymentBanner)).getChildAt(0);
    }

    @Test
    public void livingPaymentPageShowsBannerAndFloors() {
        Activity a = openPage();
        assertEquals(2, bannerPages(a).getChildCount());
        ViewGroup floors = a.findViewById(R.id.configurableModuleContent);
        // Two floors: the first, 生活缴费, lists three services with 燃气费 in third place; the second
        // lists two.
        assertEquals(2, floors.getChildCount());
        assertEquals("生活缴费", ((TextView) floors.getChildAt(0).findViewById(R.id.serviceName)).getText().toString());
        RecyclerView pay = floors.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(3, pay.getChildCount());
        assertEquals("燃气费", name(pay, 2));
        assertEquals(2, ((RecyclerView) floors.getChildAt(1).findViewById(R.id.recyclerView)).getChildCount());
        // a web banner opens its page
        bannerPages(a).getChildAt(0).performClick();
        Intent page = nextStarted(a);
        assertEquals(DsBridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.server.url() + "pages/apps/110", page.getStringExtra("url"));
        assertEquals("电费", page.getStringExtra("title"));
    }

    @Test
    public void nativeBannerAsksForLoginThenOpensTheTapWaterCompany() {
        Activity a = openPage();
        // The second banner page opens a native screen that needs a login. While logged out it
        // starts LoginActivity. After Users.loggedInAs stores a user with status 1, the same tap
        // starts TapWaterCompanyActivity.
        bannerPages(a).getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        Users.loggedInAs(a, "{\"status\":1}");
        bannerPages(a).getChildAt(1).performClick();
        assertEquals(TapWaterCompanyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void livingPaymentPageFromCacheWhenTheServerFails() {
        openPage();
        // The first screen is destroyed here because open() keeps track of only the newest
        // controller.
        controller.destroy();
        Constants.BASE_HOST = "http://127.0.0.1:1/";
        Activity a = openPage();
        // Both floors and both banner pages appear although the server cannot be reached, so they
        // come from the first load.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.configurableModuleContent)).getChildCount());
        assertEquals(2, bannerPages(a).getChildCount());
    }

    @Test
    public void tapWaterCompanyLinksOpenTheirPages() {
        TapWaterCompanyActivity a = open(TapWaterCompanyActivity.class);
        assertEquals("桂林市自来水公司", ((TextView) a.findViewById(R.id.textCenterTitle)).getText().toString());
        RecyclerView links = a.findViewById(R.id.recyclerViewTapWater);
        // Eight links are shown, and each row's icon is checked through the drawable shadow's
        // source resource id.
        assertEquals(8, links.getChildCount());
        assertEquals("故障报修", name(links, 0));
        ImageView icon = links.getChildAt(0).findViewById(R.id.imgIcon);
        assertEquals(R.mipmap.ic_zlygs_gzbx, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The third link opens WebViewActivity with its title and URL. noTitle defaults to true in
        // the check, so reading false means the extra was sent as false.
        links.getChildAt(2).performClick();
        Intent page = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("建议投诉", page.getStringExtra("title"));
        assertEquals("http://www.guilinzls.com.cn/Business/glWater/HotlineBaoXiuBL.aspx?type=4&source=wechat", page.getStringExtra("url"));
        assertFalse(page.getBooleanExtra("noTitle", true));
        // The right-hand bar text is hidden on this screen.
        assertEquals(View.GONE, a.findViewById(R.id.textRight).getVisibility());
    }
}
