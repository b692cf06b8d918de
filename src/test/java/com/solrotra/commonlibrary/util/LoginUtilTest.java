package com.solrotra.commonlibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;

import backend.BackendRule;
import kotlin.Unit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state the guarded screens read: a saved token, a logout, a failed check, a token the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private final LoginUtil.Companion login = LoginUtil.Companion;

    @Test
    public void savedTokenLogsInAndLogoutForgetsTheUser() {
        assertFalse(login.isLogin(context));
        UserInfo user = new Gson().fromJson("{\"tele\": \"13800000001\"}", UserInfo.class);
        login.saveToken(context, "token-1");
        login.saveUserInfo(context, user);
        assertTrue(login.isLogin(context));
        assertEquals("token-1", LoginUtil.TOKEN);

        LoginUtil.USER_INFO = null;
        assertEquals("13800000001", login.getUserInfo(context).getTele());

        login.loginOut(context);
        assertFalse(login.isLogin(context));
        assertEquals("", LoginUtil.TOKEN);
        assertNull(login.getUserInfo(context));
    }

    @Test
    public void failedCheckLogsOutUntilTheNextLogin() {
        login.saveToken(context, "token-1");
        login.verifyLogOut(context);
        assertFalse(login.isLogin(context));
        assertTrue(login.checkVerifyError(context));
        login.saveToken(context, "token-2");
        assertFalse(login.checkVerifyError(context));
    }

    @Test
    public void tokenTheServerRefusesIsMarkedExpired() {
        login.saveToken(context, "not-a-token-of-this-server");
        assertFalse(login.checkTokenExpire(context));
        RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().getUserInfo(), info -> Unit.INSTANCE, error -> Unit.INSTANCE);
        assertTrue(login.checkTokenExpire(context));
        login.saveToken(context, "token-2");
        assertFalse(login.checkTokenExpire(context));
    }
}
