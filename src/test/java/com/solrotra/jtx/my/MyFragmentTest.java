/*
 * Checks the My tab fragment hosted in a bare FragmentActivity: its logged-out prompt, the screen
 * each row opens, and how the header redraws after an SMS login or a posted user-info event.
 * showTab rebuilds the host and fragment before every test and closeTab destroys the host
 * afterwards, so no fragment carries over between tests.
 */
package com.solrotra.jtx.my;

import static com.solrotra.jtx.my.MyTestSupport.idle;
import static com.solrotra.jtx.my.MyTestSupport.nextStarted;
import static com.solrotra.jtx.my.MyTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.jtx.R;
import com.solrotra.jtx.certification.CertificationFirstActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.my.help.HelpActivity;
import com.solrotra.jtx.my.info.MyInfoActivity;
import com.solrotra.jtx.my.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;

/** The My tab, as MainActivity shows it (tab 5). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Host for the fragment; the intents it starts are read back through nextStarted.
     */
    private ActivityController<FragmentActivity> host;
    private MyFragment fragment;

    @Before
    public void showTab() {
        MyTestSupport.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new MyFragment();
        // The transaction commits asynchronously; idle() runs it so fragment.getView() is non-null
        // before any test clicks.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
    }

    @After
    public void closeTab() {
        // Ends the host's lifecycle after each test; showTab builds a new one.
        host.destroy();
    }

    private void click(int id) {
        // Works only once the fragment's view exists, which showTab ensures.
        fragment.getView().findViewById(id).performClick();
    }

    @Test
    public void loginEntryThenUserAndEntries() {
        assertTrue(texts(fragment.getView()).contains("登录/注册"));
        click(R.id.layoutUserHeader);
        assertEquals(LoginActivity.class.getName(), nextStarted(host.get()));
        click(R.id.superTextHelp);
        assertEquals(HelpActivity.class.getName(), nextStarted(host.get()));

        // An unknown mobile creates a new uncertified user, so the header switches to its default
        // name and the uncertified label.
        MyTestSupport.loginBySms(backend, "13900000002");   // posts the login status change
        idle();
        // The expected name ends in the mobile's last four digits, 0002.
        assertTrue(texts(fragment.getView()).contains("用户0002"));
        assertTrue(texts(fragment.getView()).contains("未认证"));
        click(R.id.superTextMyInfo);
        assertEquals(MyInfoActivity.class.getName(), nextStarted(host.get()));
        click(R.id.superTextSetting);
        assertEquals(SettingActivity.class.getName(), nextStarted(host.get()));
        click(R.id.superTextCertification);
        assertEquals(CertificationFirstActivity.class.getName(), nextStarted(host.get()));
    }

    @Test
    public void userInfoChangeRedrawsFromServer() {
        MyTestSupport.loginGjtUser();
        idle();
        assertTrue(texts(fragment.getView()).contains("桂建通用户"));
        // The rename is stored only on the server; the header shows it only after the
        // USER_INFO_CHANGE event below makes the fragment reload the user.
        MyTestSupport.api().postUserInfoUpdate(MyTestSupport.map("userName", "新名字")).blockingFirst();
        EventBus.getDefault().post(new MessageEvent<>(EventCode.USER_INFO_CHANGE, "用户信息改变了", null));
        idle();
        assertTrue(texts(fragment.getView()).contains("新名字"));
        assertTrue(texts(fragment.getView()).contains("已认证"));
        click(R.id.superTextCertification);
        // For a certified user the certification row starts nothing, so nextStarted returns null.
        assertEquals(null, nextStarted(host.get()));
    }
}
