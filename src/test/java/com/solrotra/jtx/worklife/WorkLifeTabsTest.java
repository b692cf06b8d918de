/*
 * Robolectric tests that host one tab fragment, WorkFragment3 or LifeFragment, alone in
 * TabHostActivity, with BackendRule supplying the server the tabs call. Each test opens its
 * fragment through open(), which builds and sets up the activity and then drains the main looper
 * so work posted while the tab starts is done before any view is read; close() destroys whatever
 * activity that open() stored. The work test checks the web page's URL, user agent, progress bar
 * and back-key handling. The life tests check the catalogue layout, the events its taps post, and
 * the error view when the server cannot be reached.
 */
package com.solrotra.jtx.worklife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.widget.EmptyPromptView;
import com.solrotra.jtx.R;
import com.solrotra.jtx.home.EventCollector;
import com.solrotra.jtx.life.LifeFragment;
import com.solrotra.jtx.search.SearchActivity;
import com.solrotra.jtx.work.WorkFragment3;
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

import wendu.dsbridge.DWebView;

/** The work tab (a guide page in a DSBridge web view) and the life tab. */
@RunWith(RobolectricTestRunner.class)
public class WorkLifeTabsTest {
    /**
     * Gives each test a server; the back-key test also builds a page URL from its url().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * JUnit makes a new instance per test, so this is null when a test never reached open(), which
     * close() checks.
     */
    private ActivityController<TabHostActivity> controller;

    /**
     * Passes the class name as the "fragment" extra that TabHostActivity instantiates by
     * reflection; setup() runs the activity through create, start and resume before the looper is
     * drained.
     */
    private TabHostActivity open(Class<?> fragment) {
        Intent intent = new Intent().putExtra("fragment", fragment.getName());
        controller = Robolectric.buildActivity(TabHostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    /**
     * getChildAt counts laid-out child views, so position must be a child on screen (0 to
     * getChildCount() - 1), not an adapter position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.textName)).getText().toString();
    }

    @Test
    public void workTabShowsTheGuidePageAndBackGoesBackInIt() {
        TabHostActivity a = open(WorkFragment3.class);
        // TabHostActivity adds exactly one fragment, so index 0 is the tab.
        WorkFragment3 work = (WorkFragment3) a.getSupportFragmentManager().getFragments().get(0);
        DWebView web = a.findViewById(R.id.mWebView);
        // The shadow of the WebView at child 0 of the DWebView records loaded URLs, the chrome
        // client and history.
        android.webkit.WebView page = (android.webkit.WebView) web.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("#/affairs-guide"));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" igl/android"));
        // Reporting progress 100 through the chrome client the tab installed is what hides the
        // progress bar checked next.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, a.findViewById(R.id.webView_progress_bar).getVisibility());
        // a link followed in the page (Robolectric keeps no history: the shadow is told): back goes
        // back in the page, then, with nothing left, leaves the tab (MainActivity shows home)
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(backend.server.url() + "pages/apps/101");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // false here means the key was spent going back inside the page, as the goBack count
        // checked next shows.
        assertFalse(work.onChildKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(work.onChildKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void lifeTabShowsTheCatalogueAfterAskingTheServer() {
        // logged out: the tab asks the services that need no token
        TabHostActivity a = open(LifeFragment.class);
        // The Banner's child 0 is its inner RecyclerView; one laid-out child means one banner
        // page.
        assertEquals(1, ((RecyclerView) ((Banner<?, ?>) a.findViewById(R.id.banner)).getChildAt(0)).getChildCount());
        RecyclerView common = a.findViewById(R.id.RecyclerViewMyLife);
        assertEquals(4, common.getChildCount());
        assertEquals("交通违法缴费", name(common, 0));
        // the three floors in order, then the bottom view
        ViewGroup content = a.findViewById(R.id.layoutContent);
        // Six children: two views before the floors (0 and 1), the three floors at 2 to 4, and the
        // bottom view at 5, which is why the loop reads index 2 + i.
        assertEquals(6, content.getChildCount());
        String[] titles = {"交通出行", "旅游服务", "医疗健康"};
        // Expected item count of each floor, matched by index with titles.
        int[] counts = {4, 6, 5};
        for (int i = 0; i < 3; i++) {
            View floor = content.getChildAt(2 + i);
            assertEquals(View.VISIBLE, floor.getVisibility());
            assertEquals(titles[i], ((TextView) floor.findViewById(R.id.serviceName)).getText().toString());
            assertEquals(counts[i], ((RecyclerView) floor.findViewById(R.id.recyclerView)).getChildCount());
        }
        // the catalogue's local icon is drawn
        ImageView icon = ((RecyclerView) content.getChildAt(2).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.imgIcon);
        // Compares the resource the icon drawable was created from.
        assertEquals(R.mipmap.ic_life_traffic_yjnc, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lifeTabServicesMoreAndSearch() {
        // Logs in against the test server before the tab opens, so the tab starts with a stored
        // token and user info.
        Users.logIn(BaseApplication.instance);
        TabHostActivity a = open(LifeFragment.class);
        // Made before the clicks so it holds the events they post, read first with get(0) and then
        // with last().
        EventCollector events = new EventCollector();
        ((RecyclerView) a.findViewById(R.id.RecyclerViewMyLife)).getChildAt(3).performClick();
        assertEquals(EventCode.CHANNEL_ACTION, events.events.get(0).getCode());
        assertEquals("燃气缴费", ((Channel) events.events.get(0).getData()).getAppName());
        ((ViewGroup) a.findViewById(R.id.layoutContent)).getChildAt(4).findViewById(R.id.serviceMore).performClick();
        MessageEvent<?> more = events.last();
        assertEquals(EventCode.TO_CHANNEL_MORE, more.getCode());
        assertEquals("医疗健康", more.getData());
        // the banner has no url: a tap opens nothing
        ((RecyclerView) ((Banner<?, ?>) a.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so null shows the banner tap
        // started nothing and the search intent read next is the only one queued.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.ivSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lifeTabShowsTheErrorViewWhenTheServerFails() {
        // Set before open() so the requests the tab makes as it opens go to a loopback port where
        // nothing normally listens, and fail.
        Constants.BASE_HOST = "http://127.0.0.1:1/";
        TabHostActivity a = open(LifeFragment.class);
        ViewGroup scroll = a.findViewById(R.id.layoutContentScroll);
        // The error view is taken as the last child of the scroll content.
        View empty = scroll.getChildAt(scroll.getChildCount() - 1);
        assertTrue(empty instanceof EmptyPromptView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.RecyclerViewMyLife)).getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
