/*
 * Robolectric tests of CertActivity under two conditions. With a user logged in through
 * LoginHelper, the screen's labels and pictures show which certificates that user has, using
 * replies from the backend rule. With nobody logged in, the screen starts LoginActivity and
 * finishes itself. Only the logged-in test idles the main looper before checking, because its
 * checks depend on data that arrives after setup.
 */
package com.solrotra.jtx.my.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrotra.jtx.R;
import com.solrotra.jtx.certification.LoginHelper;
import com.solrotra.jtx.login.login.LoginActivity;

import backend.BackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Digital certificates: the user's certificate pictures from the server. */
@RunWith(RobolectricTestRunner.class)
public class CertActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Reads a TextView's current text by id. It throws ClassCastException if the id names another
     * kind of view.
     */
    private static String text(CertActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCertificatesTheUserHas() {
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        CertActivity activity = Robolectric.buildActivity(CertActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so the loaded certificate data has reached the
        // views before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已添加", text(activity, R.id.idcardPicTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.idcardPicIv).getVisibility());
        assertEquals("已添加", text(activity, R.id.drivingPicTv));
        assertEquals("未添加", text(activity, R.id.licensePicTv));
        assertEquals(View.GONE, activity.findViewById(R.id.houseInfoIv).getVisibility());
    }

    @Test
    public void loggedOutOpensTheLogin() {
        CertActivity activity = Robolectric.buildActivity(CertActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
