/*
 * Checks the web detail screens of the news area under Robolectric. Each test builds an activity
 * from an intent carrying a url and a title, lets the main looper run, then reads views, toasts
 * and started intents through Robolectric shadows. HomeNewsDetailActivity, NewsDetailActivity and
 * WeatherWebViewActivity are each fed a 401 through onReceivedHttpErrorExt, and whether they open
 * LoginActivity depends on whether their url is on Constants.BASE_HOST. The BackendRule supplies
 * the server behind those urls.
 */
package com.solrotra.jtx.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.home.news.HomeNewsDetailActivity;
import com.solrotra.jtx.home.news.NewsDetailActivity;
import com.solrotra.jtx.home.weather.WeatherWebViewActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.news_activity.NewsActivity1;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News detail pages and the 401 answer of the weather page. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailPagesTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * One 401 answer reused for every screen; it carries only mime type, encoding, status and
     * reason, with null headers and body.
     */
    private static final WebResourceResponse UNAUTHORIZED = new WebResourceResponse("text/html", "utf-8", 401, "Unauthorized", null, null);

    /**
     * Builds the intent every screen here reads: a "url" extra, which may be null as in
     * homeNewsDetailWithoutUrlCloses, and a fixed title that the first test expects back in the
     * title bar.
     */
    private static Intent page(Class<?> cls, String url) {
        return new Intent(BaseApplication.getInstance(), cls).putExtra("url", url).putExtra("title", "资讯");
    }

    @Test
    public void homeNewsDetailSendsTheTokenToTheAuthorizePageAndClosesToTheNewsList() {
        // Set directly on the static field so the page load picks it up; the test expects it back
        // as "Bearer t-1" in the Authorization header.
        LoginUtil.TOKEN = "t-1";
        String url = Constants.BASE_HOST + "auth/oauth/authorize?client_id=app";
        HomeNewsDetailActivity a = Robolectric.buildActivity(HomeNewsDetailActivity.class, page(HomeNewsDetailActivity.class, url)).setup().get();
        // Lets posted work run so the web view has loaded its url before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资讯", ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());
        // The platform WebView sits two levels down: content_layout's first child is the wrapping
        // view, and that view's first child is the WebView.
        WebView web = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.content_layout)).getChildAt(0)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Bearer t-1", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        a.findViewById(R.id.textClose).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity1.class.getName(), list.getComponent().getClassName());
        // The list intent must carry the boolean extra under the key the detail activity's
        // companion exposes, set to true.
        assertTrue(list.getBooleanExtra(HomeNewsDetailActivity.Companion.getExtraKey(), false));
    }

    @Test
    public void homeNewsDetailWithoutUrlCloses() {
        HomeNewsDetailActivity a = Robolectric.buildActivity(HomeNewsDetailActivity.class, page(HomeNewsDetailActivity.class, null)).setup().get();
        // A null url makes the screen toast its parameter error and finish during setup.
        assertEquals("参数错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void unauthorizedBaseHostPagesAskForLogin() {
        HomeNewsDetailActivity home = Robolectric.buildActivity(HomeNewsDetailActivity.class, page(HomeNewsDetailActivity.class, Constants.BASE_HOST)).setup().get();
        // View and request are null, so the screens decide from their own url and the response
        // status alone.
        home.onReceivedHttpErrorExt(null, null, UNAUTHORIZED);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, page(NewsDetailActivity.class, Constants.BASE_HOST)).setup().get();
        news.onReceivedHttpErrorExt(null, null, UNAUTHORIZED);
        assertEquals("此界面需要登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        WeatherWebViewActivity weather = Robolectric.buildActivity(WeatherWebViewActivity.class, page(WeatherWebViewActivity.class, Constants.BASE_HOST)).setup().get();
        weather.onReceivedHttpErrorExt(null, null, UNAUTHORIZED);
        assertEquals(LoginActivity.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
        // another page's 401 only logs it
        NewsDetailActivity other = Robolectric.buildActivity(NewsDetailActivity.class, page(NewsDetailActivity.class, "http://wx.weather.com.cn/x")).setup().get();
        other.onReceivedHttpErrorExt(null, null, UNAUTHORIZED);
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void newsDetailClosesToTheNewsList() {
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, page(NewsDetailActivity.class, Constants.BASE_HOST + "pages/news/1")).setup().get();
        // finish() itself is expected to start the news list, so any way of closing the screen
        // leads back to it.
        a.finish();
        assertEquals(NewsActivity1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
