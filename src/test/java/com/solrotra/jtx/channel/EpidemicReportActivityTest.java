/*
 * Checks that the epidemic report screen accepts a complete report and rejects an incomplete one.
 * Each test fills the five form fields through submit, clicks submit and lets queued work run. It
 * then reads the latest toast and whether the activity is finishing. The backend rule supplies the
 * server the submission goes to.
 */
package com.solrotra.jtx.channel;

import static com.solrotra.jtx.channel.ChannelTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solrotra.jtx.R;
import com.solrotra.jtx.channel.epidemicReport.EpidemicReportActivity;

import backend.BackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The epidemic report, sent to the server; a refusal (a missing field) is toasted. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicReportActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Fills the fields in a fixed order (community, address, report, reporter name, reporter
     * phone) from values, so callers must pass at least five strings or the loop throws. The
     * idle() call lets the submit handling and its reply run before the caller asserts on toasts.
     */
    private static EpidemicReportActivity submit(EpidemicReportActivity screen, String... values) {
        int[] ids = {R.id.communityEdit, R.id.addressEdit, R.id.reportEdit, R.id.reporterNameEdit, R.id.reporterPhoneEdit};
        for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        screen.findViewById(R.id.btnSubmit).performClick();
        idle();
        return screen;
    }

    @Test
    public void aCompleteReportIsTakenAndTheScreenCloses() {
        EpidemicReportActivity screen = Robolectric.buildActivity(EpidemicReportActivity.class).setup().get();
        submit(screen, "七星区 东环社区", "东环路 12号", "发现发热人员", "张三", "139 0000 0000");
        assertEquals("举报信息已录入", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedReportIsToldAndTheScreenStays() {
        EpidemicReportActivity screen = Robolectric.buildActivity(EpidemicReportActivity.class).setup().get();
        // The address is only whitespace, and the test expects this to count as a missing field:
        // the refusal toast shows and the screen stays open.
        submit(screen, "东环社区", "  ", "发现发热人员", "张三", "13900000000");
        assertEquals("请填写完整的举报信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
