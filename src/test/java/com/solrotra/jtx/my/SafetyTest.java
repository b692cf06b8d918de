/*
 * Covers settings, account safety, logout, the gesture password and the fingerprint lock. Before
 * each test the class logs in as the certified user, because every cache key it checks ends in the
 * id of LoginUtil.USER_INFO. Gesture patterns are drawn with MyTestSupport.draw and delayed work
 * is run with idleFor; fingerprint results come from Robolectric's shadow FingerprintManager,
 * which the fingerprint helper configures. Stored flags and the gesture password are read back
 * through SharedPreXML to check what each screen saved or cleared.
 */
package com.solrotra.jtx.my;

import static com.solrotra.jtx.my.MyTestSupport.draw;
import static com.solrotra.jtx.my.MyTestSupport.idle;
import static com.solrotra.jtx.my.MyTestSupport.idleFor;
import static com.solrotra.jtx.my.MyTestSupport.nextStarted;
import static com.solrotra.jtx.my.MyTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.R;
import com.solrotra.jtx.my.setting.AccountSafeActivity;
import com.solrotra.jtx.my.setting.FingerSettingActivity;
import com.solrotra.jtx.my.setting.GestureSettingActivity;
import com.solrotra.jtx.my.setting.GestureVerifyActivity;
import com.solrotra.jtx.my.setting.SafeSettingActivity;
import com.solrotra.jtx.my.setting.SettingActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

/** Settings and safety, the gesture password and the fingerprint lock. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Reads the same preferences the screens write, to check saved flags and the gesture password.
     */
    private SharedPreXML cache;
    /**
     * Per-user key: the constant prefix followed by the user id.
     */
    private String gesturePwdKey;

    @Before
    public void login() {
        MyTestSupport.reset();
        MyTestSupport.loginGjtUser();
        cache = new SharedPreXML(BaseApplication.getInstance());
        // Needs LoginUtil.USER_INFO filled by loginGjtUser, since reset() has just set it to null.
        gesturePwdKey = Constants.CACHE_GESTURE_PWD + LoginUtil.USER_INFO.getId();
    }

    private String status(String key) {
        // A missing key reads as false, so a flag never written yields "false".
        return String.valueOf(cache.getBoolean(key + LoginUtil.USER_INFO.getId(), false));
    }

    @Test
    public void settingsAccountSafetyAndLogout() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.superTextAccountSafe).performClick();
        assertEquals(AccountSafeActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.superTextSafeSetting).performClick();
        assertEquals(SafeSettingActivity.class.getName(), nextStarted(settings));

        AccountSafeActivity account = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The mobile 13800000001 is shown masked as 138****0001, keeping the first three and last
        // four digits.
        assertTrue(texts(account.getWindow().getDecorView()).containsAll(List.of("138****0001", "450302198506122013")));
        account.findViewById(R.id.superTextReSetLoginPwd).performClick();
        // This user may not reset its password here, so the row only shows a toast.
        assertEquals("桂建通用户不允许修改密码", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.textLogout).performClick();
        // Logout clears the login state and closes the settings screen.
        assertFalse(LoginUtil.Companion.isLogin(BaseApplication.getInstance()));
        assertTrue(settings.isFinishing());
        // Opened without login, the account screen toasts and finishes itself at once.
        AccountSafeActivity loggedOut = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        assertEquals("该功能需要登录", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedOut.isFinishing());
    }

    @Test
    public void safeSettingTurnsGestureOnAndOff() {
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        Switch gesture = safe.findViewById(R.id.swGesture);
        // Turning the switch on starts GestureSettingActivity for a result instead of changing
        // state directly.
        gesture.performClick();
        ShadowActivity.IntentForResult set = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(GestureSettingActivity.class.getName(), set.intent.getComponent().getClassName());
        // That screen is not run here, so the test writes the password itself; "0125" is cells 0,
        // 1, 2, 5 in draw order.
        RxAnsyUtil.Companion.saveCacheData(gesturePwdKey, "0125");   // as GestureSettingActivity saves it
        // A RESULT_OK result checks the switch, shows the gesture row and stores the status flag
        // as true.
        shadowOf(safe).receiveResult(set.intent, Activity.RESULT_OK, null);
        assertTrue(gesture.isChecked());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.superTextGesture).getVisibility());
        assertEquals("true", status(Constants.CACHE_GESTURE_STATUS));

        // Turning it off asks for the current gesture first through GestureVerifyActivity.
        gesture.performClick();
        ShadowActivity.IntentForResult verify = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(GestureVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
        // Once verified, the switch turns off, the flag becomes false and the stored password is
        // removed.
        shadowOf(safe).receiveResult(verify.intent, Activity.RESULT_OK, null);
        assertFalse(gesture.isChecked());
        assertEquals("false", status(Constants.CACHE_GESTURE_STATUS));
        assertEquals("", cache.getString(gesturePwdKey, ""));
    }

    @Test
    public void gesturePasswordNeedsFourPointsAndIsSaved() {
        GestureSettingActivity screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().visible().get();
        idle();
        TextView tip = screen.findViewById(R.id.tvStatus);
        // Three cells fall below the four-point minimum, so the tip reports it and the save row
        // stays hidden.
        draw(screen.findViewById(R.id.gestureLockView), 0, 1, 2);
        assertEquals("手势密码输入过短，至少经过4个点", tip.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.sureLl).getVisibility());
        // Advances the main looper 1.5 s so delayed tasks posted after the draw run before the
        // next pattern.
        idleFor(1500);
        // Cells 0, 1, 2, 5 pass the minimum and are saved as "0125", the cell indices joined in
        // draw order.
        draw(screen.findViewById(R.id.gestureLockView), 0, 1, 2, 5);
        assertEquals("手势密码输入有效", tip.getText().toString());
        screen.findViewById(R.id.tvSave).performClick();
        idleFor(1500);
        assertEquals("手势设置成功，请牢记密码", ShadowToast.getTextOfLatestToast());
        // Saving sets RESULT_OK for the caller, the result SafeSettingActivity acts on above.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("0125", cache.getString(gesturePwdKey, ""));
        assertEquals("true", status(Constants.CACHE_GESTURE_STATUS));

        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().visible().get();
        idle();
        // Drawing the saved pattern makes the verify screen return RESULT_OK without any button.
        draw(verify.findViewById(R.id.gestureLockView), 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void gestureSetFromHintGoesOnToFingerprint() {
        fingerprint(true);
        // With hardware present, a finger enrolled and the fromHintDialog extra set, saving a
        // gesture continues to FingerSettingActivity.
        Intent fromHint = new Intent(BaseApplication.getInstance(), GestureSettingActivity.class).putExtra("fromHintDialog", true);
        GestureSettingActivity screen = Robolectric.buildActivity(GestureSettingActivity.class, fromHint).setup().visible().get();
        idle();
        draw(screen.findViewById(R.id.gestureLockView), 2, 4, 6, 8);
        screen.findViewById(R.id.tvSave).performClick();
        idleFor(1500);
        assertEquals(FingerSettingActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void threeGestureFailuresClearItAndLogOutWhenEditing() {
        // The stored password is "0125", which the drawn pattern 6, 7, 8, 5 never matches.
        RxAnsyUtil.Companion.saveCacheData(gesturePwdKey, "0125");
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().visible().get();
        idle();
        // Each wrong draw counts one failure; the 1.5 s wait lets delayed tasks run before the
        // next try.
        for (int i = 0; i < 3; i++) {
            draw(verify.findViewById(R.id.gestureLockView), 6, 7, 8, 5);
            idleFor(1500);
        }
        // After the third failure the screen returns RESULT_CANCELED with verifyCountMore set and
        // clears the stored password.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify).getResultCode());
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("verifyCountMore", false));
        assertEquals("", cache.getString(gesturePwdKey, ""));

        RxAnsyUtil.Companion.saveCacheData(gesturePwdKey, "0125");
        // With edit_gesture set, the same three failures instead finish the screen, log the user
        // out and record the verify error.
        Intent edit = new Intent(BaseApplication.getInstance(), GestureVerifyActivity.class).putExtra("edit_gesture", true);
        GestureVerifyActivity editing = Robolectric.buildActivity(GestureVerifyActivity.class, edit).setup().visible().get();
        idle();
        for (int i = 0; i < 3; i++) {
            draw(editing.findViewById(R.id.gestureLockView), 3, 4);   // too short counts as a failure too
            idleFor(1500);
        }
        assertTrue(editing.isFinishing());
        assertFalse(LoginUtil.Companion.isLogin(BaseApplication.getInstance()));
        assertTrue(LoginUtil.Companion.checkVerifyError(BaseApplication.getInstance()));
    }

    /**
     * Configures the shadow behind the app's FingerprintManager: hardware is reported present,
     * enrollment follows the argument, and the shadow is returned so a test can deliver match
     * results.
     */
    private static ShadowFingerprintManager fingerprint(boolean enrolled) {
        ShadowFingerprintManager sensor = Shadow.extract(BaseApplication.getInstance().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(enrolled);
        return sensor;
    }

    @Test
    public void fingerprintLockIsSetByAMatch() {
        ShadowFingerprintManager sensor = fingerprint(true);
        FingerSettingActivity screen = Robolectric.buildActivity(FingerSettingActivity.class).setup().get();
        // Clicking the finger view starts authentication; authenticationSucceeds then delivers the
        // match to its callback.
        screen.findViewById(R.id.fingerView).performClick();
        sensor.authenticationSucceeds();
        idle();
        assertEquals("指纹设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("true", status(Constants.CACHE_BIOMETRIC_STATUS));
        // The screen finishes only after a delay, so the looper is advanced 1.2 s before checking.
        idleFor(1200);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fingerprintWithoutFingerLeadsToSettingsAndThreeMissesClose() {
        // Hardware present but no enrolled finger makes the click show a dialog instead of
        // starting authentication.
        fingerprint(false);
        FingerSettingActivity screen = Robolectric.buildActivity(FingerSettingActivity.class).setup().get();
        screen.findViewById(R.id.fingerView).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_skip_finger_confirm).performClick();
        // The dialog's confirm starts the system settings; nextStarted returns the action because
        // that intent has no component.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(screen));

        // Extracting the same shadow again enrolls a finger for the second attempt.
        ShadowFingerprintManager sensor = fingerprint(true);
        screen.findViewById(R.id.fingerView).performClick();
        for (int i = 0; i < 3; i++) {
            // Three failed matches close the screen after the delay and leave the flag false.
            sensor.authenticationFails();
        }
        idleFor(1200);
        assertTrue(screen.isFinishing());
        assertEquals("false", status(Constants.CACHE_BIOMETRIC_STATUS));
    }
}
