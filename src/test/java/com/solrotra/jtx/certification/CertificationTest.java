package com.solrotra.jtx.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.CertificationAction;
import com.solrotra.commonlibrary.util.CertificationState;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.jtx.R;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name certification and its help pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Tests pass null where the screen is opened directly and needs no extras from an earlier
     * step.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and answers the screen the click started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets work the click posted to the main looper, such as a server answer, run
        // before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started intent removes it from the queue, so each click sees only its
        // own start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent submit(CertificationSecondActivity second, String name, String idCard) {
        ((EditText) second.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) second.findViewById(R.id.idCardEdit)).setText(idCard);
        // Returns null when the entry is refused or a dialog is shown instead of step three.
        return click(second, R.id.nextTV);
    }

    @Test
    public void certificationGoesThroughTheStepsToTheFaceCheckWhoseLicenceIsRefused() {
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        Intent toSecond = click(start(CertificationFirstActivity.class, null), R.id.certificationSureTv);
        assertEquals(CertificationSecondActivity.class.getName(), toSecond.getComponent().getClassName());

        // The padded name " 张建国 " comes out as "张建国", and the ID "4503 0219 8506 1220 13" loses
        // its spaces to become "450302198506122013", as the extras below show.
        Intent toThird = submit(start(CertificationSecondActivity.class, toSecond), " 张建国 ", "4503 0219 8506 1220 13");
        assertEquals(CertificationThirdActivity.class.getName(), toThird.getComponent().getClassName());
        assertEquals("张建国", toThird.getStringExtra("name"));
        assertEquals("450302198506122013", toThird.getStringExtra("idCardNumber"));

        Intent toFace = click(start(CertificationThirdActivity.class, toThird), R.id.startCertificateTV);
        assertEquals(FaceLiveVerifyActivity.class.getName(), toFace.getComponent().getClassName());
        // the SDK refuses its licence, so the liveness fails as the face screen shows: the time-out
        // dialog, whose confirm closes the screen
        FaceLiveVerifyActivity face = start(FaceLiveVerifyActivity.class, toFace);
        // The licence refusal shows the dialog while the face screen is being set up, with no tap
        // needed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(face.isFinishing());
        // The confirm only closes the screen; it starts nothing.
        assertNull(shadowOf(face).getNextStartedActivity());
        // the fail page (a refused police check) retries the face check, whose confirm then goes
        // back to step 3
        Intent again = click(start(CertificationFailActivity.class, toFace), R.id.restCertificateTV);
        // This extra marks the retry, and the retried face screen's confirm then starts step three
        // instead of only closing.
        assertTrue(again.getBooleanExtra("fromFailPage", false));
        FaceLiveVerifyActivity retry = start(FaceLiveVerifyActivity.class, again);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(CertificationThirdActivity.class.getName(), shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepTwoChecksTheEntryAndShowsTheServersRefusal() {
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        CertificationSecondActivity second = start(CertificationSecondActivity.class, null);
        // not a CJK name: only the warning shows, nothing is sent
        assertNull(submit(second, "Zhang", "450302198506122013"));
        // A non-CJK name only makes the warning visible; the null intent shows no screen was
        // started.
        assertEquals(View.VISIBLE, second.findViewById(R.id.wrongWarnll).getVisibility());
        // well formed, but the server finds the pair invalid (ID checksum): 10005 and its message
        assertNull(submit(second, "张建国", "450302198506122010"));
        // The warning goes back to invisible once the name passes, so the refusal is shown only as
        // a toast.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.wrongWarnll).getVisibility());
        assertEquals("姓名或身份证号码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIdOfAnotherAccountAsksBeforeGoingOn() {
        // A fresh account, so the seed account's ID counts as another account's.
        LoginHelper.registerAndLogin(backend, "13900000021");
        CertificationSecondActivity second = start(CertificationSecondActivity.class, null);
        assertNull(submit(second, "张建国", "450302198506122013"));
        // The tag is the one under which step two adds the multi-account dialog.
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("certificationMultiAccount"));
    }

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void theResultGoesToTheFlowThatStartedTheCertification() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Unregistering in finally keeps the default bus, which later tests share, from holding
        // this listener if a step throws.
        try {
            CertificationState.setAction(CertificationAction.CERTIFICATION_NORMAL);
            click(start(CertificationFirstActivity.class, null), R.id.certificationCancelTv);
            CertificationState.setAction(CertificationAction.CERTIFICATION_MORE_CHANNEL_ACTION);
            // The success page's back-home tap under the more-channel action posts the success
            // code.
            click(start(CertificationSuccessActivity.class, null), R.id.backHomeTV);
            // No action is set before this cancel, yet it posts the home-channel failure code that
            // the assert below expects.
            click(start(CertificationFirstActivity.class, null), R.id.certificationCancelTv);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(List.of(EventCode.CERTIFICATION_NORMAL_FAIL, EventCode.CERTIFICATION_MORE_CHANNEL_ACTION_SUCCESS,
                EventCode.HOME_CHANNEL_ACTION_CERTIFICATION_FAIL), events.codes);
        // The action is null once the flow has reported its result.
        assertNull(CertificationState.getAction());
    }

    @Test
    public void helpPagesShowTheirTextAndClose() {
        Intent toHelp = click(start(CertificationThirdActivity.class, null), R.id.helpTv);
        assertEquals(CertificationThirdHelpActivity.class.getName(), toHelp.getComponent().getClassName());
        List<Activity> pages = List.of(start(CertificationThirdHelpActivity.class, toHelp),
                start(CertificationSecondHelpActivity.class, null), start(CertificationHelpSuccessActivity.class, null));
        for (Activity page : pages) {
            assertEquals("获取帮助", ((TextView) page.findViewById(R.id.textCenterTitle)).getText().toString());
            assertFalse(page.isFinishing());
            // The success help page closes through backHomeTV, and the other two through submitTV.
            page.findViewById(page instanceof CertificationHelpSuccessActivity ? R.id.backHomeTV : R.id.submitTV).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
