/*
 * Drives the help screen, the feedback form, the feedback record list and its detail screen under
 * Robolectric, with a BackendRule applied. Each test starts from cleared static login state, logs
 * in through MyTestSupport where it needs a user, builds the activities directly and checks
 * toasts, started intents and the records the API returns. The two private helpers read and write
 * feedback through the API itself, so list tests can seed records and form tests can confirm what
 * was stored.
 */
package com.solrotra.jtx.my;

import static com.solrotra.jtx.my.MyTestSupport.api;
import static com.solrotra.jtx.my.MyTestSupport.idle;
import static com.solrotra.jtx.my.MyTestSupport.nextStarted;
import static com.solrotra.jtx.my.MyTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.domain.FeedBack;
import com.solrotra.commonlibrary.widget.EmptyPromptView;
import com.solrotra.jtx.R;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.my.help.AddFeedbackActivity;
import com.solrotra.jtx.my.help.FeedBackDetailActivity;
import com.solrotra.jtx.my.help.FeedBackListActivity;
import com.solrotra.jtx.my.help.HelpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

/** Help, sending feedback, and the feedback records with their detail. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {
    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void reset() {
        // Clearing the cached user makes each test start logged out unless it logs in itself; the
        // last test relies on that.
        MyTestSupport.reset();
    }

    /**
     * Reads page 1, at most 10 records, with a blocking call so the data is ready for the
     * assertions; the tests treat index 0 as the most recently sent record.
     */
    private static List<FeedBack> myFeedback() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", 10);
        return api().getFeedBackList(params).blockingFirst().getData().getRecords();
    }

    /**
     * Sends feedback straight through the API, skipping the form screen, with kind 2, feedKind
     * "1", a fixed title and an empty picture list "[]"; the list test uses it to seed two
     * records.
     */
    private static void feedback(String detail) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("detail", detail);
        body.put("kind", 2);
        body.put("feedKind", "1");
        body.put("title", "反馈");
        body.put("picUrl", "[]");
        api().addFeedBack(body).blockingFirst();
    }

    @Test
    public void helpRowsAndFeedbackEntryNeedsLogin() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.superTextJSZ).performClick();
        // The first help row opens no screen and only shows this toast.
        assertEquals("功能建设中，敬请期待", ShadowToast.getTextOfLatestToast());
        help.findViewById(R.id.superTextAddFeeBack).performClick();
        // Logged out, the feedback row routes to the login screen; nextStarted consumes that
        // intent, so the next check sees only the following start.
        assertEquals(LoginActivity.class.getName(), nextStarted(help));
        MyTestSupport.loginGjtUser();
        // The same activity instance is clicked again after login, so the row checks login at
        // click time rather than when the screen was created.
        help.findViewById(R.id.superTextAddFeeBack).performClick();
        assertEquals(AddFeedbackActivity.class.getName(), nextStarted(help));
    }

    @Test
    public void submitFeedbackWithKindTextAndPhoto() throws Exception {
        MyTestSupport.loginGjtUser();
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        idle();
        ViewGroup issues = screen.findViewById(R.id.layout_issue);
        // The issue rows exist only after idle() runs the queued work; four are expected, and the
        // second row (index 1) is later stored as feedKind "2".
        assertEquals(4, issues.getChildCount());
        issues.getChildAt(1).performClick();
        assertTrue(((CheckBox) issues.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        ((EditText) screen.findViewById(R.id.editText)).setText("办事指南打不开");

        // A real 64x64 PNG is written so the path handed back by the picker points at a readable
        // image file.
        File picture = new File(screen.getCacheDir(), "bill.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // showGallery starts the picker for a result; the result is fed back as a one-path list
        // under "select_result", in the form the picker returns.
        screen.showGallery();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture.getPath()))));
        idle();
        // One picked picture gives two adapter items, so the adapter holds one item beyond the
        // pictures.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerViewBill)).getAdapter().getItemCount());

        screen.findViewById(R.id.tvConfirm).performClick();
        idle();
        // A successful submit opens the record list and finishes the form.
        assertEquals(FeedBackListActivity.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
        FeedBack sent = myFeedback().get(0);
        assertEquals("办事指南打不开", sent.getDetail());
        assertEquals("2", sent.getFeedKind());
        // The stored picUrl holds the upload path, so the picture was uploaded and its server path
        // sent instead of the local cache path.
        assertTrue(sent.getPicUrl().contains("files/upload/"));
    }

    @Test
    public void feedbackNeedsTextAndKind() {
        MyTestSupport.loginGjtUser();
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.editText)).setText("   ");
        // A text of only spaces counts as empty, so the text check fires before the kind check.
        screen.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editText)).setText("没有选问题点");
        // With text but no issue row checked, the kind check rejects the submit.
        screen.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择反馈问题点", ShadowToast.getTextOfLatestToast());
        idle();
        // idle() runs any queued work first, so an empty list shows neither click sent anything.
        assertTrue(myFeedback().isEmpty());
    }

    @Test
    public void recordsListOpensDetail() {
        MyTestSupport.loginGjtUser();
        feedback("第一条");
        feedback("第二条");
        // visible() attaches the window so the RecyclerView lays out its rows; getChildAt(0) below
        // needs a laid-out child.
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().visible().get();
        idle();
        RecyclerView records = list.findViewById(R.id.recycleView);
        assertEquals(2, records.getAdapter().getItemCount());
        // The first row is the later record, as the detail check below shows; the captured intent
        // is reused to build the detail screen.
        records.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), open.getComponent().getClassName());

        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
        idle();
        // A record without an answer shows the no-reply text beside its detail.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("第二条", "暂无回复")));
    }

    @Test
    public void recordsWithoutLoginShowErrorAndUnknownDetailToasts() {
        // Logged out, the list screen ends up showing an EmptyPromptView as the last child of
        // layoutContent.
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        idle();
        ViewGroup content = list.findViewById(R.id.layoutContent);
        View empty = content.getChildAt(content.getChildCount() - 1);
        assertTrue(empty instanceof EmptyPromptView && empty.getVisibility() == View.VISIBLE);

        MyTestSupport.loginGjtUser();
        // Id 99 matches no record, since this test sent no feedback, so the detail screen reports
        // the missing record in a toast.
        Intent missing = new Intent(BaseApplication.getInstance(), FeedBackDetailActivity.class).putExtra("id", 99);
        Robolectric.buildActivity(FeedBackDetailActivity.class, missing).setup();
        idle();
        assertEquals("反馈不存在", ShadowToast.getTextOfLatestToast());
    }
}
