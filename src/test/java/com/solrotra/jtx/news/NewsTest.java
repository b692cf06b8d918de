/*
 * Robolectric tests of four news screens: the web news tab, the paged list in NewsActivity1, the
 * per-kind tabs in NewsActivity and the article channels of ArticleFragment. Fragments are hosted
 * in a bare FragmentActivity. After each action that loads data or switches a tab, the main looper
 * is idled so replies from the backend rule have been bound to the lists. Rows are read back by
 * position from the RecyclerView's laid-out children, and each tap is checked through the intent
 * of the next started activity. One test points Constants.BASE_HOST at an unreachable local port
 * to exercise the failure path.
 */
package com.solrotra.jtx.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotra.commonlibrary.base.BaseViewPagerAdapter;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.news_activity.NewsActivity;
import com.solrotra.jtx.news_activity.NewsActivity1;
import com.youth.banner.Banner;

import backend.BackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import wendu.dsbridge.DWebView;

/** The news tab, the news lists and the article channels against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * A fresh backend for each test; expected detail URLs are built from its server.url().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the fragment to a plain host screen, as a tab or page would. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before returning, so callers can use getView() at once.
        // android.R.id.content is the activity's root content container.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycleView);
    }

    /**
     * Reads by child index. This equals the adapter position only while every row up to it is laid
     * out and none has scrolled away.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.textTitle)).getText().toString();
    }

    /**
     * The tab strip's first child holds the tab views in display order, so index picks the tab
     * shown at that place. Idling afterwards lets the newly selected page load.
     */
    private static void tapTab(SlidingTabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    /** The news tab's web page, its title in the bar, the back key going back in the page. */
    @Test
    public void newsTabShowsTheCityNewsPageAndGoesBackInIt() {
        NewsFragment2 tab = new NewsFragment2();
        host(tab);
        DWebView web = tab.getView().findViewById(R.id.mWebView);
        // DWebView holds the platform WebView as its first child, and the shadow records loads and
        // history on that child.
        android.webkit.WebView page = (android.webkit.WebView) web.getChildAt(0);
        assertEquals("http://m.city-news.example/home/app/?source=newsapp", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl()); // the page as shown
        shadowOf(page).pushEntryToHistory(backend.server.url() + "pages/news/1"); // a link followed in it
        // The fragment learns the title through the chrome client, and the title bar must then
        // show the same text as the web view's title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "news");
        assertEquals(web.getTitle(), ((TextView) tab.getView().findViewById(R.id.tv_title_text)).getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, the first back press goes back inside the page and returns
        // false, leaving the first entry loaded. The second press, with no earlier entry left,
        // returns true.
        assertFalse(tab.onChildKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("http://m.city-news.example/home/app/?source=newsapp", page.getUrl());
        assertTrue(tab.onChildKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    /** 资讯 shows kind 1 of the city page by page, refreshes, and opens a tapped item. */
    @Test
    public void newsListPagesRefreshesAndOpensAnItem() {
        NewsActivity1 screen = Robolectric.buildActivity(NewsActivity1.class).setup().get();
        idle();
        RecyclerView list = list(screen.getWindow().getDecorView());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("桂林市启用新版政务服务平台", rowTitle(list, 0));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when loading starts. After idling, the second page's 2 rows
        // are appended (10 becomes 12). autoRefresh reloads page one and replaces the rows instead
        // of appending them, so the count goes back to 10.
        assertTrue(refresh.autoLoadMore());
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(10, list.getAdapter().getItemCount());

        // Tapping row 0 starts WebViewActivity, passing the item's detail URL and a fixed title as
        // extras.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(backend.server.url() + "pages/news/1", detail.getStringExtra("url"));
        assertEquals("新闻详情", detail.getStringExtra("title"));
    }

    /** The 最新 (blue) and 热门 (red) labels stand out from their backgrounds. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsLabelsAreReadableOnTheirBackgrounds() {
        // Native graphics mode is what makes the label background a real bitmap whose pixels can
        // be read.
        NewsActivity1 screen = Robolectric.buildActivity(NewsActivity1.class).setup().get();
        idle();
        RecyclerView list = list(screen.getWindow().getDecorView());
        // Rows 0 and 2 carry the two label styles. For each, the text colour is compared with the
        // background pixel at (8, 8). The ratio (lighter + 0.05) / (darker + 0.05) must be at
        // least 3. For example, white text (1.0) on pure blue (0.0722) gives 1.05 / 0.1222, about
        // 8.6.
        for (int row : new int[]{0, 2}) {
            TextView label = list.getChildAt(row).findViewById(R.id.textHotLable);
            Bitmap background = ((BitmapDrawable) label.getBackground()).getBitmap();
            double text = luminance(label.getCurrentTextColor()), back = luminance(background.getPixel(8, 8));
            assertTrue(label.getText() + " contrast", (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05) >= 3);
        }
    }

    /**
     * Relative luminance from 0 to 1. Each channel is scaled to 0..1, then linearised: at or below
     * 0.03928 it is divided by 12.92, otherwise it is offset and raised to 2.4. The results are
     * then weighted. Pure white gives 1.0, black 0, pure red 0.2126.
     */
    private static double luminance(int color) {
        double sum = 0;
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** The first page is kept: with the server out of reach the list shows it and the error toasts. */
    @Test
    public void newsListShowsTheCachedPageWhenTheServerFails() {
        // The first screen loads page one successfully. The second screen, opened once requests
        // can no longer succeed, can show 10 rows only from what the first load kept, and it also
        // raises an error toast.
        Robolectric.buildActivity(NewsActivity1.class).setup();
        idle();
        // Nothing is expected to listen on loopback port 1, so requests made after this point
        // fail.
        Constants.BASE_HOST = "http://127.0.0.1:1/";
        NewsActivity1 again = Robolectric.buildActivity(NewsActivity1.class).setup().get();
        idle();
        assertEquals(10, list(again.getWindow().getDecorView()).getAdapter().getItemCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** One list per kind (疫情 4, 推荐 1, 热点 2, 时政 3), each pulled to refresh. */
    @Test
    public void nativeNewsTabsShowAListPerKind() {
        NewsActivity screen = Robolectric.buildActivity(NewsActivity.class).setup().get();
        idle();
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayoutNews);
        // Pages are taken from the adapter rather than from the pager's children, so a page's view
        // can be read without first showing it.
        BaseViewPagerAdapter pages = (BaseViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPagerNews)).getAdapter();
        assertEquals("时政", pages.getPageTitle(3).toString());
        // Page 0 is kind 4, and its list holds exactly one row.
        RecyclerView epidemic = list(pages.getItem(0).getView());
        assertEquals(1, epidemic.getAdapter().getItemCount());
        assertEquals("疫苗接种点开放时间调整", rowTitle(epidemic, 0));

        // Selecting tab 1 makes that page load 10 rows. A refresh afterwards reloads them and
        // keeps 10.
        tapTab(tabs, 1);
        View recommended = pages.getItem(1).getView();
        assertEquals(10, list(recommended).getAdapter().getItemCount());
        // Pull-to-refresh is on for these lists (it was passed as off).
        assertTrue(((SmartRefreshLayout) recommended.findViewById(R.id.refreshLayout)).autoRefresh());
        idle();
        assertEquals(10, list(recommended).getAdapter().getItemCount());

        tapTab(tabs, 2);
        assertEquals("热点：阳朔西街夜市升级改造", rowTitle(list(pages.getItem(2).getView()), 0));
    }

    /** Category tabs, a banner of hot articles over the rows, a tap opening the H5 page. */
    @Test
    public void articleChannelsShowTabsBannerAndRows() {
        ArticleFragment channels = new ArticleFragment();
        FragmentActivity activity = host(channels);
        ViewPager pager = channels.getView().findViewById(R.id.viewPagerArticle);
        BaseViewPagerAdapter pages = (BaseViewPagerAdapter) pager.getAdapter();
        // Two channels come from the backend. In the first channel's list, position 0 is the
        // banner row and rows 1 and 2 are articles in different layouts, told apart by
        // imgArticlePic versus imgArticlePic3.
        assertEquals(2, pages.getCount());
        assertEquals("资讯", pages.getPageTitle(0).toString());
        RecyclerView news = list(pages.getItem(0).getView());
        assertEquals(3, news.getAdapter().getItemCount()); // banner + 2 articles
        assertTrue(news.getChildAt(1).findViewById(R.id.imgArticlePic) != null);
        assertTrue(news.getChildAt(2).findViewById(R.id.imgArticlePic3) != null);

        // Tapping the article in row 2 opens DsBridgeWebViewActivity with its URL and the
        // showShare flag set.
        news.getChildAt(2).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(DsBridgeWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(backend.server.url() + "pages/articles/2", article.getStringExtra("url"));
        assertTrue(article.getBooleanExtra("showShare", false));

        // The banner's first child holds its pages, and tapping page 0 opens that hot article; the
        // test identifies it by its title extra.
        Banner banner = news.getChildAt(0).findViewById(R.id.banner);
        ViewGroup bannerPages = (ViewGroup) banner.getChildAt(0);
        bannerPages.getChildAt(0).performClick();
        assertEquals("城市服务一网通办", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // Switching to the second channel loads its single row, and the test checks that row's
        // description text.
        tapTab(channels.getView().findViewById(R.id.tabLayoutArticle), 1);
        RecyclerView policy = list(pages.getItem(1).getView());
        assertEquals(1, policy.getAdapter().getItemCount());
        assertEquals("提取与贷款条件的变化。",
                ((TextView) policy.getChildAt(0).findViewById(R.id.textDesc)).getText().toString());
    }
}
