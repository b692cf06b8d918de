/*
 * Covers the message area: MessageActivity's announcement and personal-message tabs,
 * NoticeDetailActivity and MessageWebViewDetailActivity. Announcements are saved in the LitePal
 * database before a screen opens, built through their Parcelable creator. Read state is checked
 * both in that database (readFlag) and on the BackendRule server, whose reads() holds entries such
 * as 1/announcement/a3: user id, then kind, then id. login posts the seeded user's password form
 * and saves the token; the detail screens need it to report a read, and a test that skips it
 * checks that nothing is reported. Touches and link taps are synthetic MotionEvents dispatched
 * straight to the views.
 */
package com.solrotra.jtx.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.base.BaseViewPagerAdapter;
import com.solrotra.commonlibrary.domain.Announcement;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.solrotra.jtx.login.login.LoginActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendRule;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Messages, announcements and their detail screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed's user (id 1) in, as the login screen leaves it. */
    private static void login() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", "13800000001");
        form.put("password", "Gjt@123456");
        form.put("loginKind", "1");
        form.put("grant_type", "password");
        form.put("scope", "server");
        String answer = NetWorkUtil.Companion.create().postLogin(form).blockingFirst();
        // JSONObject.getString throws if access_token is missing, so a failed login stops the test
        // here.
        LoginUtil.Companion.saveToken(BaseApplication.getInstance(), new JSONObject(answer).getString("access_token"));
    }

    /** An announcement stored on the phone, as it is kept when it arrives. */
    private static Announcement stored(String id, String title, String time, String detail, int readFlag) {
        // Fields are written in the order the creator reads them: id, title, time, detail, then
        // the read flag.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(time);
        parcel.writeString(detail);
        parcel.writeInt(readFlag);
        // Rewinds so the creator reads from the first field.
        parcel.setDataPosition(0);
        Announcement announcement = Announcement.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Saved through LitePal so the list and detail screens find it in the database.
        announcement.save();
        return announcement;
    }

    private static int readFlagOf(String id) {
        // Takes the first row with this id; the get(0) throws if none is stored.
        return LitePal.where("announcementId = ?", id).find(Announcement.class).get(0).getReadFlag();
    }

    private static Intent detailOf(Announcement announcement) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("announcement", announcement);
        return new Intent().putExtra("announcement_bundle", bundle);
    }

    private static Intent webDetail(int type, String id) {
        // The tests use type 1 for an announcement and 0 for a personal message; readFlag 0 is
        // unread, and the url is the server's base host, so a 401 there counts as the server's own
        // page.
        return new Intent().putExtra("type", type).putExtra("id", id).putExtra("readFlag", 0)
                .putExtra("url", Constants.BASE_HOST);
    }

    /** The platform web view inside the screen's X5 web view. */
    private static android.webkit.WebView pageOf(Activity screen) {
        ViewGroup x5 = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.content_layout)).getChildAt(0);
        return (android.webkit.WebView) x5.getChildAt(0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the text of the link that begins with [part]. */
    private static void tapLink(TextView view, String part) {
        Layout layout = view.getLayout();
        // One past the start of the text, so the offset falls inside the link's first character
        // rather than on its boundary with the text before it.
        int offset = view.getText().toString().indexOf(part) + 1;
        int line = layout.getLineForOffset(offset);
        // x is the character's horizontal position plus left padding, and y is the vertical middle
        // of its line plus top padding, both in the view's coordinates.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A DOWN then an UP at the same point make a tap.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The stored announcements (newest first, unread marked) and the personal messages. */
    @Test
    public void messagesListAnnouncementsAndPersonalMessages() {
        // a1 is older and read, a2 newer and unread; the list must put a2 first and show only its
        // unread dot.
        stored("a1", "停水通知", "2024-05-10 09:00:00", "停水", 1);
        stored("a2", "端午放假安排", "2024-05-12 09:00:00", "放假", 0);
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        BaseViewPagerAdapter pages = (BaseViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        assertEquals("公告", pages.getPageTitle(0).toString());
        // The fragment's view exists after the idle above, so its RecyclerView can be read
        // directly.
        RecyclerView notices = pages.getItem(0).getView().findViewById(R.id.recycleView);
        assertEquals(2, notices.getAdapter().getItemCount());
        View newest = notices.getChildAt(0);
        assertEquals("端午放假安排", ((TextView) newest.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.viewUnread).getVisibility());
        assertEquals(View.GONE, notices.getChildAt(1).findViewById(R.id.viewUnread).getVisibility());

        newest.performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoticeDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        Announcement passed = open.intent.getBundleExtra("announcement_bundle").getParcelable("announcement");
        assertEquals("a2", passed.getAnnouncementId());
        // Hands back the result the detail screen sends with the id, after which the list clears
        // that row's unread dot.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("announcementId", "a2"));
        assertEquals(View.GONE, notices.getChildAt(0).findViewById(R.id.viewUnread).getVisibility());

        // The tab layout's first child is the strip of tab views, and clicking its second child
        // opens the personal-message page.
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idle();
        RecyclerView personal = pages.getItem(1).getView().findViewById(R.id.recycleView);
        assertEquals(3, personal.getAdapter().getItemCount());
        // Swipe the first message open and tap its delete item: it only says which it was.
        int menu = screen.getResources().getDimensionPixelSize(R.dimen.x136);
        View row = personal.getChildAt(0);
        // The swipe starts 5 px inside the right edge, at the vertical middle of the first row.
        float y = row.getTop() + row.getHeight() / 2f, right = personal.getWidth() - 5;
        touch(personal, MotionEvent.ACTION_DOWN, right, y);
        // Drags left by the full menu width in two moves so the row stays open after the UP.
        touch(personal, MotionEvent.ACTION_MOVE, right - menu / 2f, y);
        touch(personal, MotionEvent.ACTION_MOVE, right - menu, y);
        touch(personal, MotionEvent.ACTION_UP, right - menu, y);
        // Taps the middle of the revealed menu: with a 200-px menu the tap lands 100 px from the
        // right edge.
        touch(personal, MotionEvent.ACTION_DOWN, personal.getWidth() - menu / 2f, y);
        touch(personal, MotionEvent.ACTION_UP, personal.getWidth() - menu / 2f, y);
        // The toast reports the row position and the menu index, both 0.
        assertEquals("list第0;右侧第0个菜单", ShadowToast.getTextOfLatestToast());
    }

    /** Title, time, Markdown body with links and phone numbers; read locally and on the server. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, to find the links in the text
    public void announcementDetailShowsItAndMarksItRead() throws Exception {
        // The read report needs a saved token, so the user logs in first.
        login();
        String link = backend.server.url() + "pages/notice/a3";
        // The body is Markdown with bold text, a link to the server and a phone number, each in
        // its own paragraph.
        Announcement unread = stored("a3", "停水通知", "2024-05-12 09:00:00",
                "**明日停水**\n\n详情：" + link + "\n\n咨询电话：13800000001", 0);
        NoticeDetailActivity screen = Robolectric.buildActivity(NoticeDetailActivity.class, detailOf(unread)).setup().get();
        idle();
        // Only the adjust bits of softInputMode are compared, masked out of the full mode.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                screen.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        assertEquals("停水通知", ((TextView) screen.findViewById(R.id.tvNoticeTitle)).getText().toString());
        assertEquals("2024-05-12 09:00:00", ((TextView) screen.findViewById(R.id.tvNoticeCreateTime)).getText().toString());
        TextView body = screen.findViewById(R.id.tvNoticeDetail);
        // The bold markers are rendered away, so the text starts with the words themselves.
        assertTrue(body.getText().toString().startsWith("明日停水"));
        // Opening an unread announcement sets its readFlag to 1, reports the read to the server
        // for user 1, and returns RESULT_OK with the id for the list.
        assertEquals(1, readFlagOf("a3"));
        assertTrue(backend.server.reads().contains("1/announcement/a3"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("a3", shadowOf(screen).getResultIntent().getStringExtra("announcementId"));

        // The server link opens in WebViewActivity with the url as an extra; the phone number
        // opens the dialer with a tel: uri.
        tapLink(body, link);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        tapLink(body, "13800000001");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /** A read announcement is not sent again; without one the screen closes. */
    @Test
    public void announcementDetailLeavesAReadOneAloneAndClosesWithoutOne() throws Exception {
        login();
        Announcement read = stored("a5", "公告", "2024-05-12 09:00:00", "正文", 1);
        NoticeDetailActivity screen = Robolectric.buildActivity(NoticeDetailActivity.class, detailOf(read)).setup().get();
        idle();
        // An already read announcement reports nothing, and the result stays RESULT_CANCELED.
        assertTrue(backend.server.reads().isEmpty());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // Without the announcement bundle, the screen finishes during setup.
        NoticeDetailActivity empty = Robolectric.buildActivity(NoticeDetailActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
    }

    /** A web message page marks an announcement (locally too) or a personal message read. */
    @Test
    public void messageWebDetailMarksAnnouncementsAndMessagesRead() throws Exception {
        login();
        stored("a4", "公告", "2024-05-12 09:00:00", "正文", 0);
        // Type 1 with an id stored on the phone marks both the local row and the server, and
        // returns the id as announcementId.
        MessageWebViewDetailActivity notice = Robolectric.buildActivity(MessageWebViewDetailActivity.class, webDetail(1, "a4")).setup().get();
        idle();
        assertEquals(1, readFlagOf("a4"));
        assertTrue(backend.server.reads().contains("1/announcement/a4"));
        assertEquals("a4", shadowOf(notice).getResultIntent().getStringExtra("announcementId"));

        // Type 0 is reported to the server as a message, and its id returns as messageId.
        MessageWebViewDetailActivity message = Robolectric.buildActivity(MessageWebViewDetailActivity.class, webDetail(0, "m1")).setup().get();
        idle();
        assertTrue(backend.server.reads().contains("1/message/m1"));
        assertEquals("m1", shadowOf(message).getResultIntent().getStringExtra("messageId"));
    }

    /** An announcement the phone does not hold is still marked read on the server. */
    @Test
    public void messageWebDetailMarksAnAnnouncementNotStoredOnThePhone() throws Exception {
        login();
        // a9 was never stored, so there is no local row to update, yet the server read and
        // RESULT_OK still happen.
        MessageWebViewDetailActivity notice = Robolectric.buildActivity(MessageWebViewDetailActivity.class, webDetail(1, "a9")).setup().get();
        idle();
        assertTrue(backend.server.reads().contains("1/announcement/a9"));
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
    }

    /** A 401 for the server's own page asks for a login; a message page without login is not marked. */
    @Test
    public void messageWebDetailSendsA401ToTheLoginScreen() {
        // There is no login here, so the screen opens without reporting a read.
        MessageWebViewDetailActivity screen = Robolectric.buildActivity(MessageWebViewDetailActivity.class, webDetail(1, "a6")).setup().get();
        idle();
        assertTrue(backend.server.reads().isEmpty());
        // The 401 goes through the platform web view's client, as the web view would deliver it,
        // rather than to the screen's method directly.
        android.webkit.WebView page = pageOf(screen);
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, null,
                new android.webkit.WebResourceResponse("text/html", "utf-8", 401, "Unauthorized", Collections.emptyMap(), null));
        assertEquals("此界面需要登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen stays open behind the login screen.
        assertFalse(screen.isFinishing());
    }
}
