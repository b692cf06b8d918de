/*
 * Drives the account screens end to end against the BackendRule server, through LoginTestBase's
 * start, follow, type and click helpers, each of which idles the main looper so that server
 * replies and started intents are ready before the assertions. A flow moves on with follow, which
 * opens the intent the previous screen started. Results are proven by logging in through the API
 * with loginAs and asking the server which account the token belongs to. The seeded account
 * 13800000001 with password Gjt@123456 is registered and certified, while the 13900000xxx numbers
 * are new; the tests rely on that split.
 */
package com.solrotra.jtx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.certification.CertificationFirstActivity;
import com.solrotra.jtx.login.agreement.PrivacyAgreementActivity;
import com.solrotra.jtx.login.agreement.ServiceAgreementActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.login.login.UserBindPhoneActivity;
import com.solrotra.jtx.login.login.UserSetPasswordActivity;
import com.solrotra.jtx.login.register.RegisterActivity;
import com.solrotra.jtx.login.resetpwd.CreateNewPasswordActivity;
import com.solrotra.jtx.login.resetpwd.ForgetPasswordActivity;
import com.solrotra.jtx.login.resetpwd.IdentityAuthenticationAcitivty;
import com.solrotra.jtx.login.resetpwd.ResetPasswordActivity;

import java.time.Duration;

import org.junit.Test;

/** Register, agreements, forgotten and changed passwords, the WeChat account screens. */
public class AccountScreensTest extends LoginTestBase {

    /** Asks the server for an SMS code on this screen and types it in. */
    private void smsCode(android.app.Activity screen, String mobile) {
        // The code is read from the server after the click, so it is the one this click asked for;
        // the countdown the click starts blocks a second request on the same screen for 60 s.
        type(screen, R.id.editTextMobile, mobile);
        click(screen, R.id.butonValidateCode);
        type(screen, R.id.editTextValidateCode, backend.server.smsCode(mobile));
    }

    @Test
    public void registerCreatesTheAccountAndFillsItInOnTheLoginScreen() {
        // The register screen is reached from the login screen so that, once registration
        // finishes, the login screen can be checked for the prefilled mobile.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.textRegister);
        RegisterActivity screen = follow(login, RegisterActivity.class);
        smsCode(screen, "13900000007");
        type(screen, R.id.editTextPasswd, "abc12345");
        click(screen, R.id.chkAgree);
        click(screen, R.id.textRegister);

        // Finishing alone does not prove the account exists; the login below does.
        assertTrue(screen.isFinishing());
        loginAs("13900000007", "abc12345");
        assertEquals("13900000007", loggedInMobile());
        ((ViewPager) login.findViewById(R.id.viewPagerLogin)).setCurrentItem(1);
        // The fields format the number with spaces, so they are stripped before comparing; both
        // the password-tab and SMS-tab mobile fields must hold the new number.
        assertEquals("13900000007", text(login, R.id.editTextMobile).replace(" ", ""));
        assertEquals("13900000007", text(login, R.id.editTextMobileSms).replace(" ", ""));
    }

    @Test
    public void registerRefusesAShortPasswordAndATakenMobile() {
        RegisterActivity screen = start(RegisterActivity.class, new Intent());
        smsCode(screen, "13800000001");
        // Seven characters keep the register button disabled even after the agreement box is
        // checked; eight characters enable it.
        type(screen, R.id.editTextPasswd, "abc1234");
        assertFalse(screen.findViewById(R.id.textRegister).isEnabled());
        click(screen, R.id.chkAgree);
        // A click on the disabled button does nothing, so the screen stays open.
        click(screen, R.id.textRegister);
        assertFalse(screen.isFinishing());

        // With a valid password the request reaches the server, which refuses it because
        // 13800000001 is the seeded account.
        type(screen, R.id.editTextPasswd, "abc12345");
        click(screen, R.id.textRegister);
        assertEquals("该手机号已注册", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agreementsShowTheServersTextAndKeepIt() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.textPrivacyPolicy);
        PrivacyAgreementActivity privacy = follow(login, PrivacyAgreementActivity.class);
        assertTrue(text(privacy, R.id.textView).contains("我们只在提供服务所需的范围内收集和使用您的个人信息"));
        // The cached copy in preferences is the Markdown source starting with its heading, while
        // the view shows the rendered text.
        assertTrue(prefs().getString(Constants.Cont.getCACHE_PRIVACY_AGREEMENT(), "").startsWith("# 用户隐私协议"));

        // The login screen is still open behind the agreement, so its other link can be clicked
        // directly.
        click(login, R.id.textServiceAgreement);
        ServiceAgreementActivity service = follow(login, ServiceAgreementActivity.class);
        assertTrue(text(service, R.id.textView).contains("欢迎使用城市服务"));
        assertEquals("服务协议", text(service, R.id.textCenterTitle));
    }

    @Test
    public void forgottenPasswordIsResetAfterSmsAndIdCard() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.textForgetPwd);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        smsCode(forget, "13800000001");
        click(forget, R.id.btnNext);
        // a certified account is asked for its ID card
        IdentityAuthenticationAcitivty identity = follow(forget, IdentityAuthenticationAcitivty.class);
        // This is the seeded account's ID card number; the failing test uses a different one.
        type(identity, R.id.editIdcard, "450302198506122013");
        click(identity, R.id.btnNext);
        CreateNewPasswordActivity create = follow(identity, CreateNewPasswordActivity.class);
        type(create, R.id.editTextPasswd, "newpass123");
        type(create, R.id.editTextPasswd2, "newpass123");
        click(create, R.id.btnNext);

        assertEquals("重置密码成功，请登录", toast());
        assertTrue(create.isFinishing());
        // Logging in with the new password proves the server stored it.
        loginAs("13800000001", "newpass123");
        assertEquals("13800000001", loggedInMobile());
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownPhoneAWrongIdCardAndUnequalPasswords() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        // 13900000009 has no account, so the next step toasts and starts no screen.
        smsCode(forget, "13900000009");
        click(forget, R.id.btnNext);
        assertEquals("手机号未注册", toast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        // a new code once the 60 s countdown is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        smsCode(forget, "13800000001");
        click(forget, R.id.btnNext);
        IdentityAuthenticationAcitivty identity = follow(forget, IdentityAuthenticationAcitivty.class);
        type(identity, R.id.editIdcard, "110101199003074514");
        click(identity, R.id.btnNext);
        assertEquals("身份证号码与账号不符", toast());
        assertFalse(identity.isFinishing());

        // Started directly with uid 1, skipping the SMS and ID steps, since only this screen's
        // comparison of the two passwords is under test.
        CreateNewPasswordActivity create = start(CreateNewPasswordActivity.class, new Intent().putExtra("uid", "1"));
        type(create, R.id.editTextPasswd, "newpass123");
        type(create, R.id.editTextPasswd2, "newpass124");
        click(create, R.id.btnNext);
        assertEquals("输入的两个密码不一致", toast());
        assertFalse(create.isFinishing());
    }

    /**
     * The repeat always equals the new password, so only the old password and the login state
     * decide the outcome.
     */
    private ResetPasswordActivity changePassword(String oldPwd, String newPwd) {
        ResetPasswordActivity screen = start(ResetPasswordActivity.class, new Intent());
        type(screen, R.id.editTextPasswd0, oldPwd);
        type(screen, R.id.editTextPasswd, newPwd);
        type(screen, R.id.editTextPasswd2, newPwd);
        click(screen, R.id.btnNext);
        return screen;
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        loginAs("13800000001", "Gjt@123456");
        ResetPasswordActivity screen = changePassword("Gjt@123456", "Gjt@654321");
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());
        loginAs("13800000001", "Gjt@654321");
        assertEquals("13800000001", loggedInMobile());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndNoLogin() {
        // With no saved token the server answers that the login has expired; the helper also
        // asserts the screen stayed open.
        assertEquals("登录已过期，请重新登录", toast(changePassword("Gjt@123456", "Gjt@654321")));
        loginAs("13800000001", "Gjt@123456");
        ResetPasswordActivity screen = changePassword("Gjt@000000", "Gjt@654321");
        assertEquals("原密码错误", toast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Asserts the screen is still open before returning the latest toast, so a refused change that
     * closed the screen fails here.
     */
    private static String toast(ResetPasswordActivity screen) {
        assertFalse(screen.isFinishing());
        return toast();
    }

    /**
     * Builds the extras the bind screen reads under userInfoBundle: open id, access token, display
     * name, an empty avatar url and isChannelAction false; only the open id differs between tests.
     */
    private static Intent weChat(String openId) {
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        bundle.putString("accessToken", "wx-access");
        bundle.putString("userName", "微信用户");
        bundle.putString("headPicUrl", "");
        bundle.putBoolean("isChannelAction", false);
        return new Intent().putExtra("userInfoBundle", bundle);
    }

    @Test
    public void weChatAccountBindsARegisteredPhoneAndLogsIn() {
        UserBindPhoneActivity screen = start(UserBindPhoneActivity.class, weChat("wx-openid-1"));
        smsCode(screen, "13800000001");
        click(screen, R.id.chkAgree);
        click(screen, R.id.textSubmit);

        assertEquals("13800000001", loggedInMobile());
        // The server has stored the open id on the existing account, so the user info returns it.
        assertEquals("wx-openid-1", api().getUserInfo().blockingFirst().getData().getOpenid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatAccountWithANewPhoneSetsAPasswordAndSeesTheGuideOnlyOnce() {
        UserBindPhoneActivity bind = start(UserBindPhoneActivity.class, weChat("wx-openid-2"));
        smsCode(bind, "13900000011");
        click(bind, R.id.chkAgree);
        click(bind, R.id.textSubmit);
        // A mobile with no account leads to the set-password screen instead of logging in straight
        // away.
        UserSetPasswordActivity set = follow(bind, UserSetPasswordActivity.class);
        type(set, R.id.editTextPasswd, "abc12345");
        type(set, R.id.editTextPasswd2, "abc12345");
        click(set, R.id.textSubmit);

        assertEquals("13900000011", loggedInMobile());
        // After its password is set, the new account is sent to the certification guide.
        assertEquals(CertificationFirstActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // the same user's next login, by password, does not show the guide again
        LoginUtil.Companion.loginOut(app());
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((ViewPager) login.findViewById(R.id.viewPagerLogin)).setCurrentItem(1);
        idle();
        type(login, R.id.editTextMobile, "13900000011");
        type(login, R.id.editTextPasswd, "abc12345");
        click(login, R.id.checkPrivacyPolicy);
        click(login, R.id.buttonLogin);
        assertTrue(login.isFinishing());
        // The screen finishes and starts nothing: the guide was already shown once to this user.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
