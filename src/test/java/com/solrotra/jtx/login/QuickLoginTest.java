/*
 * Tests fingerprint and gesture login, which both start from a logged-in user and exchange the
 * saved token for a new one. loggedInUser logs the seeded account in before each test and saves
 * its user info, whose id suffixes the preference keys that switch the fingerprint
 * (CACHE_BIOMETRIC_STATUS) and the gesture (CACHE_GESTURE_STATUS, CACHE_GESTURE_PWD) on; those
 * entries are written before the screen starts. The fingerprint is driven through
 * ShadowFingerprintManager and the gesture by synthetic touches on the lock view. Success is
 * checked by assertTokenRefreshed, failure by the cleared preferences and the started
 * LoginActivity.
 */
package com.solrotra.jtx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.login.login.LoginWithFingerActivity;
import com.solrotra.jtx.login.login.LoginWithGestureActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Fingerprint and gesture login of a logged-in user, by refreshing the token. */
public class QuickLoginTest extends LoginTestBase {
    private String oldToken;
    /**
     * Id of the logged-in user, read after saveUserInfo; it suffixes the per-user preference keys.
     */
    private int userId;

    @Before
    public void loggedInUser() {
        oldToken = loginAs("13800000001", "Gjt@123456");
        LoginUtil.Companion.saveUserInfo(app(), api().getUserInfo().blockingFirst().getData());
        userId = LoginUtil.USER_INFO.getId();
    }

    private ShadowFingerprintManager fingerprint() {
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE));
        // Both flags are set so the sensor counts as usable, after the screen starts but before
        // the click that begins authentication.
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        return sensor;
    }

    /** The server took the refresh: a new token is saved and works, the old one is refused. */
    private void assertTokenRefreshed(Activity screen) {
        String token = LoginUtil.Companion.getToken(app());
        // A refresh must produce a different token from the one loginAs saved.
        assertNotEquals(oldToken, token);
        assertEquals("13800000001", loggedInMobile());
        // Writes the old token straight into the static TOKEN field, bypassing preferences, so the
        // next request sends it.
        LoginUtil.TOKEN = oldToken;
        // materialize turns the error into a notification, so a refused request yields a non-null
        // error instead of throwing.
        assertNotNull(api().getUserInfo().materialize().blockingFirst().getError());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void fingerprintRefreshesTheTokenAndCloses() {
        prefs().setBoolean(Constants.CACHE_BIOMETRIC_STATUS + userId, true);
        LoginWithFingerActivity screen = start(LoginWithFingerActivity.class, new Intent());
        ShadowFingerprintManager sensor = fingerprint();
        click(screen, R.id.fingerLoginIv);
        sensor.authenticationSucceeds();
        idle();
        assertTokenRefreshed(screen);
        // One second of looper time lets the screen's delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void threeFingerprintFailuresTurnItOffAndOpenPasswordLogin() {
        prefs().setBoolean(Constants.CACHE_BIOMETRIC_STATUS + userId, true);
        LoginWithFingerActivity screen = start(LoginWithFingerActivity.class, new Intent());
        ShadowFingerprintManager sensor = fingerprint();
        click(screen, R.id.fingerLoginIv);
        // Three failures are the limit: the third turns the fingerprint setting off and sends the
        // user to password login.
        for (int i = 0; i < 3; i++) {
            sensor.authenticationFails();
            idle();
        }
        assertFalse(prefs().getBoolean(Constants.CACHE_BIOMETRIC_STATUS + userId, true));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("finger_verify_error", false));
        assertTrue(screen.isFinishing());
        // No refresh happened, so the original token is still saved.
        assertEquals(oldToken, LoginUtil.Companion.getToken(app()));
    }

    /** Draws a pattern through the given cells (0..8, row by row) of the 3x3 lock. */
    private static void draw(Activity screen, int... cells) {
        View lock = screen.findViewById(R.id.gestureLockView);
        // The pattern lies in a centred square whose side is the shorter edge, with cell centres
        // at 1/6, 3/6 or 5/6 of it; for a 600x900 view the offsets are 0 and 150, so cell 5
        // (column 2, row 1) lands at x = 600*5/6 = 500, y = 150 + 600*3/6 = 450.
        float side = Math.min(lock.getWidth(), lock.getHeight());
        // All events share one timestamp; only position and action change.
        long t = SystemClock.uptimeMillis();
        // Runs cells.length + 1 steps with the index clamped to the last cell: for cells 0, 1, 2
        // it sends DOWN at 0, MOVE at 1, MOVE at 2, then UP at 2.
        for (int n = 0; n <= cells.length; n++) {
            int cell = cells[Math.min(n, cells.length - 1)];
            float x = (lock.getWidth() - side) / 2 + side * (2 * (cell % 3) + 1) / 6;
            float y = (lock.getHeight() - side) / 2 + side * (2 * (cell / 3) + 1) / 6;
            int action = n == 0 ? MotionEvent.ACTION_DOWN : n == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        idle();
    }

    private LoginWithGestureActivity gestureScreen() {
        prefs().setBoolean(Constants.CACHE_GESTURE_STATUS + userId, true);
        // The pattern is stored as its cell indices: 01258 is the top row, then down the right
        // column.
        prefs().setString(Constants.CACHE_GESTURE_PWD + userId, "01258");
        return start(LoginWithGestureActivity.class, new Intent());
    }

    @Test
    public void gesturePatternRefreshesTheTokenAndCloses() {
        LoginWithGestureActivity screen = gestureScreen();
        draw(screen, 0, 1, 2, 5, 8);
        assertTokenRefreshed(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void threeWrongOrShortPatternsClearTheGestureAndOpenPasswordLogin() {
        LoginWithGestureActivity screen = gestureScreen();
        // The first try has the right cells but stops one short, the second has only two cells,
        // and the third is the stored pattern reversed, so all three are wrong.
        draw(screen, 0, 1, 2, 5);
        draw(screen, 0, 1);
        // After two failures the screen is still open.
        assertFalse(screen.isFinishing());
        draw(screen, 8, 5, 2, 1, 0);
        assertFalse(prefs().getBoolean(Constants.CACHE_GESTURE_STATUS + userId, true));
        // With the default x, the check fails if the key was removed rather than set to an empty
        // string.
        assertEquals("", prefs().getString(Constants.CACHE_GESTURE_PWD + userId, "x"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("gesture_verify_error", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshWithATokenTheServerNoLongerKnowsShowsItsErrorAndStays() {
        LoginWithGestureActivity screen = gestureScreen();
        // Replaces the saved token with one the server never issued, so the refresh is refused.
        LoginUtil.Companion.saveToken(app(), "unknown-token");
        draw(screen, 0, 1, 2, 5, 8);
        assertEquals("登录已过期，请重新登录", toast());
        assertFalse(screen.isFinishing());
    }
}
