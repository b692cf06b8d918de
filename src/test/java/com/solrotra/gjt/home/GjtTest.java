/*
 * Walks the 桂建通 screens against the test backend. Each test logs in, opens GjtActivity through the
 * router from a plain Activity, clicks an entry, and then builds whichever activity that click
 * recorded as started. home() routes and starts the screen. nextStarted() takes the next recorded
 * start from the application shadow. start() asserts the activity class, runs setup and idles the
 * main looper so backend replies reach the views. Rows are read by child index, so the expected
 * texts follow the backend's fixed data; the last test uses a newly registered user to get the
 * refusal toast.
 */
package com.solrotra.gjt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.extensions.RouterExtensionsKt;
import com.solrotra.commonlibrary.krouter.RouterPath;
import com.solrotra.gjt.R;
import com.solrotra.gjt.home.attendance.GjtAttendanceDetailActivity;
import com.solrotra.gjt.home.attendance.GjtAttendanceRecordActivity;
import com.solrotra.gjt.home.salary.GjtSalaryActivity;
import com.solrotra.jtx.certification.LoginHelper;

import backend.BackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 桂建通: the home of the route, binding a card, attendance records and detail, salaries. */
@RunWith(RobolectricTestRunner.class)
public class GjtTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Runs the tasks queued on the main looper; replies and view updates posted there appear only
     * after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes and returns the oldest recorded activity start, or null when none remain.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) BaseApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * Fails early if the click led to a different screen, then creates, starts and resumes the
     * activity with that exact intent so its extras reach it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The gjt home, opened through its route as the channel and home screens open it. */
    private static GjtActivity home() {
        // Logs in with the fixed 桂建通 account, whose data the screens below display.
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        // Routing needs a live Activity as its context; the start it records is then picked up by
        // nextStarted.
        RouterExtensionsKt.toKRouter(Robolectric.buildActivity(Activity.class).setup().get(), RouterPath.GJT_HOME);
        return start(GjtActivity.class, nextStarted());
    }

    /**
     * Works only on rows currently attached as children of the list, here the first rows on
     * screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void bindsACardOfAtLeastSixteenDigits() {
        // The bind-card entry passes the worker's name along as "factName".
        home().findViewById(R.id.textGjtBindCard).performClick();
        Intent toBind = nextStarted();
        assertEquals("张建国", toBind.getStringExtra("factName"));
        GjtBindCardActivity bind = start(GjtBindCardActivity.class, toBind);
        assertEquals("桂林市", ((TextView) bind.findViewById(R.id.textViewWorkCity)).getText().toString());
        // The agreement is ticked and a 16-digit account is entered first, so picking a bank is
        // the last condition for enabling the button.
        bind.findViewById(R.id.chkAgree).performClick();
        EditText account = bind.findViewById(R.id.editTextAccountNumber);
        account.setText("6222020200112233");
        // the bank picked last enables the button
        bind.findViewById(R.id.textViewBankName).performClick();
        // Simulates picking list position 3 in the picker dialog; performItemClick with a null
        // view still fires the item listener for that position.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 3, 3);
        assertEquals("桂林银行", ((TextView) bind.findViewById(R.id.textViewBankName)).getText().toString());
        assertTrue(bind.findViewById(R.id.textViewButton).isEnabled());
        // Fifteen digits disable the button and sixteen enable it again, which pins the length
        // limit at sixteen.
        account.setText("622202020011223");
        assertFalse(bind.findViewById(R.id.textViewButton).isEnabled());
        account.setText("6222020200112233");
        assertTrue(bind.findViewById(R.id.textViewButton).isEnabled());
        bind.findViewById(R.id.textViewButton).performClick();
        // The positive button of the confirmation dialog submits the binding, and idle lets the
        // reply arrive.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }

    /** The bank picker's list. */
    private static ListView findList(View view) {
        // Depth-first search of the view tree that returns the first ListView found, or null when
        // there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void attendanceRecordsNewestFirstAndTheirDetail() {
        home().findViewById(R.id.textGjtAttendance).performClick();
        GjtAttendanceRecordActivity records = start(GjtAttendanceRecordActivity.class, nextStarted());
        RecyclerView list = records.findViewById(R.id.recycleView);
        // Three records, with row 0 holding the latest entry record.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("08:01:05", text(list, 0, R.id.textTime));
        assertEquals("进场", text(list, 0, R.id.textTypeStr));
        assertEquals("出场", text(list, 1, R.id.textTypeStr));
        // Tapping row 1, an exit record, opens the detail screen for that record.
        list.getChildAt(1).performClick();
        GjtAttendanceDetailActivity detail = start(GjtAttendanceDetailActivity.class, nextStarted());
        assertEquals("张建国", ((TextView) detail.findViewById(R.id.textName)).getText().toString());
        assertEquals("出场", ((TextView) detail.findViewById(R.id.textDirection)).getText().toString());
        assertEquals("2024-05-10 18:02:40", ((TextView) detail.findViewById(R.id.textPassTime)).getText().toString());
    }

    @Test
    public void salaryListThroughItsRoute() {
        home().findViewById(R.id.textGjtSalary).performClick();
        GjtSalaryActivity salary = start(GjtSalaryActivity.class, nextStarted());
        RecyclerView list = salary.findViewById(R.id.recycleView);
        // Two salary rows; row 0 shows the month and the amount as text with two decimals.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024-04", text(list, 0, R.id.textMonth));
        assertEquals("6200.00", text(list, 0, R.id.textAmount));
    }

    @Test
    public void anotherUserIsRefusedTheSalaries() {
        // A freshly registered number, which is not a 桂建通 account.
        LoginHelper.registerAndLogin(backend, "13900000061");
        // Opened directly, without a route or extras; the refusal shows once the screen's request
        // is answered.
        Robolectric.buildActivity(GjtSalaryActivity.class).setup();
        idle();
        assertEquals("您不是桂建通用户，请使用桂建通账户登录", ShadowToast.getTextOfLatestToast());
    }
}
