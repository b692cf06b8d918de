/*
 * Exercises LoginActivity's login paths using LoginTestBase's helpers and the BackendRule server.
 * The screen's ViewPager opens on the SMS tab at index 0; the password tab at index 1 also accepts
 * an ID card number in place of the mobile. Each successful login is checked through the server's
 * view of the saved token and by the screen finishing, and a newly created account also starts the
 * certification guide.
 */
package com.solrotra.jtx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.certification.CertificationFirstActivity;
import com.solrotra.jtx.login.login.LoginActivity;

import org.junit.Test;

/** The login screen's password, ID-card, SMS and QQ logins. */
public class LoginActivityTest extends LoginTestBase {

    /**
     * Switches to the password tab and idles so its views are bound before anything is typed.
     */
    private LoginActivity passwordTab() {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        ((ViewPager) screen.findViewById(R.id.viewPagerLogin)).setCurrentItem(1);
        idle();
        return screen;
    }

    @Test
    public void passwordLoginSavesTheTokenAndCloses() {
        LoginActivity screen = passwordTab();
        type(screen, R.id.editTextMobile, "13800000001");
        type(screen, R.id.editTextPasswd, "Gjt@123456");
        click(screen, R.id.checkPrivacyPolicy);
        click(screen, R.id.buttonLogin);

        assertEquals("13800000001", loggedInMobile());
        // The password tab remembers the mobile under USER_HISTORY, while the SMS test checks
        // USER_HISTORY_BY_MOBLIE.
        assertEquals("13800000001", prefs().getString(Constants.USER_HISTORY, ""));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // a certified user gets no certification guide
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordEmptyFieldUncheckedBoxAndBadIdAreRefusedThenTheIdCardLogsIn() {
        LoginActivity screen = passwordTab();
        type(screen, R.id.editTextMobile, "13800000001");
        type(screen, R.id.editTextPasswd, "wrong-pass");
        // the privacy box is not checked yet
        assertFalse(screen.findViewById(R.id.buttonLogin).isEnabled());
        click(screen, R.id.checkPrivacyPolicy);
        assertTrue(screen.findViewById(R.id.buttonLogin).isEnabled());
        click(screen, R.id.buttonLogin);
        assertEquals("用户名或密码错误", toast());
        assertFalse(screen.isFinishing());

        // Clearing the password disables the button again: it needs both fields filled and the
        // privacy box checked.
        type(screen, R.id.editTextPasswd, "");
        assertFalse(screen.findViewById(R.id.buttonLogin).isEnabled());

        type(screen, R.id.editTextPasswd, "Gjt@123456");
        // This ID number differs from the seeded account's only in its last digit; it is refused
        // on format and no token is saved.
        type(screen, R.id.editTextMobile, "450302198506122014");
        click(screen, R.id.buttonLogin);
        assertEquals("身份证/手机号格式不正确", toast());
        assertEquals("", LoginUtil.Companion.getToken(app()));

        // The seeded account's ID card number with its password logs in as that mobile's account.
        type(screen, R.id.editTextMobile, "450302198506122013");
        click(screen, R.id.buttonLogin);
        assertEquals("13800000001", loggedInMobile());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void smsLoginWithTheServersCodeOpensTheGuideForANewUser() {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        // The SMS tab is the page the screen opens on, so no tab switch is needed.
        type(screen, R.id.editTextMobileSms, "13900000005");
        click(screen, R.id.butonValidateCode);
        type(screen, R.id.editTextValidateCode, backend.server.smsCode("13900000005"));
        click(screen, R.id.checkPrivacyPolicy);
        click(screen, R.id.buttonLogin);

        assertEquals("13900000005", loggedInMobile());
        assertEquals("13900000005", prefs().getString(Constants.USER_HISTORY_BY_MOBLIE, ""));
        assertTrue(screen.isFinishing());
        // the new account is not certified: its first login opens the certification guide
        assertEquals(CertificationFirstActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqButtonAnswersAsAPhoneWithoutQq() {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        // No QQ app is installed under Robolectric, so authorization fails, its message is toasted
        // and no token is saved.
        click(screen, R.id.btnloginByQQ);
        assertEquals("Authorize fail", toast());
        assertFalse(screen.isFinishing());
        assertEquals("", LoginUtil.Companion.getToken(app()));
    }
}
