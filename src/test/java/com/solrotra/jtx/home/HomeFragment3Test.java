/*
 * Tests the home tab hosted in HomeHostActivity against the mock backend. It checks the weather,
 * banner, services, floors, the cached page and the error view. open() builds and idles the host,
 * and @After destroys it. Click tests either read intents started from the activity or register an
 * EventCollector after opening, so only events from their own clicks are counted.
 * logInWithOwnServices logs in through the API directly, then saves the user info and token so the
 * tab refreshes to that user's services.
 */
package com.solrotra.jtx.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.widget.EmptyPromptView;
import com.solrotra.jtx.R;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.home.weather.WeatherWebViewActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.search.SearchActivity;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The home tab, its banner, a floor's "more" and the weather box. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Holds the most recent host. It is null until open() runs, which is why close checks for
     * null.
     */
    private ActivityController<HomeHostActivity> controller;

    private HomeHostActivity open() {
        controller = Robolectric.buildActivity(HomeHostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    /**
     * The return type is taken from the caller, so a wrong view type fails only at the caller's
     * cast.
     */
    private static <T extends View> T find(HomeHostActivity a, int id) {
        return a.findViewById(id);
    }

    private static String name(RecyclerView list, int position) {
        // Reads the name label of a laid-out child, so the position must be among the children
        // currently shown.
        return ((TextView) list.getChildAt(position).findViewById(R.id.textName)).getText().toString();
    }

    private static String nextStarted(HomeHostActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheCityIndexFromTheServer() {
        HomeHostActivity a = open();
        assertEquals("26", ((TextView) find(a, R.id.weatherDataText)).getText().toString());
        assertEquals("多云", ((TextView) find(a, R.id.weatherDesText)).getText().toString());
        // The banner's first child is the RecyclerView of its pages. The backend serves two pages.
        assertEquals(2, ((RecyclerView) ((Banner<?, ?>) find(a, R.id.banner)).getChildAt(0)).getChildCount());
        RecyclerView top = find(a, R.id.recyclerViewTopChannel);
        assertEquals(3, top.getChildCount());
        assertEquals("社保查询", name(top, 0));
        assertEquals(5, ((ViewGroup) find(a, R.id.marqueeView)).getChildCount());
        // logged out: the first 7 default services and the "更多服务" tile
        RecyclerView common = find(a, R.id.recyclerViewCommonChannel);
        assertEquals(8, common.getChildCount());
        assertEquals("更多服务", name(common, 7));
        // the floors in the server's order (bmfw, jtcx_line, yljk), then the bottom view
        ViewGroup floors = find(a, R.id.configurableModuleContent);
        // Three floors plus the bottom view makes four children.
        assertEquals(4, floors.getChildCount());
        String[] titles = {"便民服务", "交通出行", "医疗健康"};
        int[] counts = {4, 3, 2};
        for (int i = 0; i < 3; i++) {
            View floor = floors.getChildAt(i);
            assertEquals(View.VISIBLE, floor.getVisibility());
            assertEquals(titles[i], ((TextView) floor.findViewById(R.id.serviceName)).getText().toString());
            assertEquals(counts[i], ((RecyclerView) floor.findViewById(R.id.recyclerView)).getChildCount());
        }
    }

    @Test
    public void cachedPageShowsWhenTheServerFails() {
        // The first open fills the cache. Pointing BASE_HOST at port 1, where nothing listens,
        // makes the second load fail, so the page must come from the cache.
        open();
        controller.destroy();
        Constants.BASE_HOST = "http://127.0.0.1:1/";
        HomeHostActivity a = open();
        assertEquals("26", ((TextView) find(a, R.id.weatherDataText)).getText().toString());
        assertEquals(View.VISIBLE, find(a, R.id.toolbar).getVisibility());
        assertEquals(4, ((ViewGroup) find(a, R.id.configurableModuleContent)).getChildCount());
    }

    @Test
    public void errorViewWithoutCacheOrServer() {
        // No earlier open means no cache, so the failed load must end in the error view.
        Constants.BASE_HOST = "http://127.0.0.1:1/";
        HomeHostActivity a = open();
        ViewGroup content = find(a, R.id.layoutContentScroll);
        // The empty prompt is expected as the last child of the scroll content, with the toolbar
        // hidden and a toast shown.
        EmptyPromptView empty = (EmptyPromptView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(a.getString(R.string.common_empty_error), empty.getTextView().getText().toString());
        assertEquals(View.GONE, find(a, R.id.toolbar).getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceTilesAndMoreServicesPostChannelAction() {
        HomeHostActivity a = open();
        EventCollector events = new EventCollector();
        ((RecyclerView) find(a, R.id.recyclerViewTopChannel)).getChildAt(1).performClick();
        // The second top tile is 违章查询, while the first is 社保查询.
        assertEquals("违章查询", ((Channel) events.events.get(0).getData()).getAppName());
        // the "更多服务" tile is a type -1 channel, which MainActivity opens as all services
        ((RecyclerView) find(a, R.id.recyclerViewCommonChannel)).getChildAt(7).performClick();
        MessageEvent<?> more = events.last();
        assertEquals(EventCode.CHANNEL_ACTION, more.getCode());
        assertEquals(-1, ((Channel) more.getData()).getType());
    }

    @Test
    public void floorMorePostsItsTitle() {
        HomeHostActivity a = open();
        EventCollector events = new EventCollector();
        ((ViewGroup) find(a, R.id.configurableModuleContent)).getChildAt(1).findViewById(R.id.serviceMore).performClick();
        MessageEvent<?> more = events.last();
        assertEquals(EventCode.TO_CHANNEL_MORE, more.getCode());
        assertEquals("交通出行", more.getData());
    }

    @Test
    public void bannerOpensItsPageOrAsksForLogin() {
        HomeHostActivity a = open();
        RecyclerView pages = (RecyclerView) ((Banner<?, ?>) find(a, R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(DsBridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.server.url() + "pages/apps/101", page.getStringExtra("url"));
        assertEquals("社保查询", page.getStringExtra("title"));
        assertEquals("桂林市人社局", page.getStringExtra("provide"));
        // type 1 (桂建通) while logged out: the login screen
        pages.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a));
    }

    /** Logs in a new (not 桂建通) user by SMS code whose own services are 违章查询 and 实时公交. */
    private void logInWithOwnServices(HomeHostActivity a) {
        ApiService api = NetWorkUtil.Companion.create();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13900000009");
        // The validate-code answer gives randomStr, and the mock server exposes the SMS code it
        // sent to this number.
        params.put("randomStr", api.getValidateCode(params, "Basic YXBwOmFwcA==").blockingFirst().getData());
        params.put("code", backend.server.smsCode("13900000009"));
        String answer = api.postLoginBySms(params, "Basic YXBwOmFwcA==").blockingFirst();
        // The access token from the SMS login is stored globally so the following saveMyChannel
        // call runs as this user.
        LoginUtil.TOKEN = JsonParser.parseString(answer).getAsJsonObject().get("access_token").getAsString();
        api.saveMyChannel(Collections.singletonMap("ids", "103,104")).blockingFirst();
        // Saving the user info and token is what lets the open tab refresh as logged in. The idle
        // afterwards lets that refresh finish.
        LoginUtil.Companion.saveUserInfo(a, new Gson().fromJson("{\"regSource\":0}", UserInfo.class));
        LoginUtil.Companion.saveToken(a, LoginUtil.TOKEN);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInUserSeesOwnServicesAndBanner1IsForGjtUsersOnly() {
        HomeHostActivity a = open();
        logInWithOwnServices(a);
        assertEquals(View.GONE, find(a, R.id.unLoginLl).getVisibility());
        RecyclerView common = find(a, R.id.recyclerViewCommonChannel);
        // The user's two own services plus the 更多服务 tile.
        assertEquals(3, common.getChildCount());
        assertEquals("违章查询", name(common, 0));
        assertEquals("更多服务", name(common, 2));
        ((RecyclerView) ((Banner<?, ?>) find(a, R.id.banner)).getChildAt(0)).getChildAt(1).performClick();
        // The second banner page is type 1. With this user info the test expects the non-桂建通 toast
        // instead of the page.
        assertEquals("您不是桂建通用户，请使用桂建通账户登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topBarOpensWeatherAndSearch() {
        HomeHostActivity a = open();
        find(a, R.id.layoutWeather).performClick();
        Intent weather = shadowOf(a).getNextStartedActivity();
        assertEquals(WeatherWebViewActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("天气预报", weather.getStringExtra("title"));
        // The weather page address is only checked to be an http(s) URL.
        assertTrue(weather.getStringExtra("url").startsWith("http"));
        find(a, R.id.textSearch).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(a));
    }
}
