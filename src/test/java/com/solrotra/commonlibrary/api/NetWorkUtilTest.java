/*
 * Calls the ApiService built by NetWorkUtil the way the screens do, against the server that
 * BackendRule starts for each test. Logging in is done by putting the access_token from the login
 * answer into LoginUtil.TOKEN, which the following calls then send. blockingFirst() reads
 * successful answers. failureOf subscribes through mySubscribe to capture the ResponeThrowable a
 * screen would receive, including its code and message.
 */
package com.solrotra.commonlibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.util.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendRule;
import io.reactivex.Observable;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer against the stand-in server, called as the login, profile and news screens call it. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilTest {
    /**
     * A fresh server with the seed state for each test, so a number registered in one test is
     * unknown in the next.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    private ApiService api;

    @Before
    public void createApi() {
        // Rules run before @Before methods, so BASE_HOST already points at the test server when
        // the api is built.
        api = NetWorkUtil.Companion.create();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Arguments are key/value pairs; an odd count makes kv[i + 1] read past the end and throw.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, String> login(String username, String password, String loginKind) {
        // The login is a password grant, and loginKind selects how username is read (1 for a
        // mobile number, 3 for an ID card, as the tests use them).
        return map("username", username, "password", password, "loginKind", loginKind, "grant_type", "password", "scope", "server");
    }

    /** The failure mySubscribe hands to the screen, or null on success. */
    private static ExceptionHandle.ResponeThrowable failureOf(Observable<?> call) {
        List<ExceptionHandle.ResponeThrowable> failures = new ArrayList<>();
        // The list is read right after subscribing, so a failure only shows up if the call
        // finishes before mySubscribe returns.
        RxExtensionsKt.mySubscribe(call, value -> Unit.INSTANCE, e -> {
            failures.add(e);
            return Unit.INSTANCE;
        });
        return failures.isEmpty() ? null : failures.get(0);
    }

    @Test
    public void registerThenLoginGivesATokenThatTheNextCallsSend() {
        // The validate-code call answers with a key; the code itself is read from the server's
        // record of SMS sent to that number.
        String codeKey = api.getValidateCode(map("mobile", "13900000002")).blockingFirst().getData();
        String code = backend.server.smsCode("13900000002");
        Entity<Object> registered = api.postRegister(map("loginName", "13900000002", "loginPwd", "pass12345",
                "codeValue", code, "codeKey", codeKey)).blockingFirst();
        assertEquals(200, registered.getCode());

        String answer = api.postLogin(login("13900000002", "pass12345", "1")).blockingFirst();
        // Setting TOKEN is what makes the following getUserInfo call authorised.
        LoginUtil.TOKEN = JsonData.create(answer).optString("access_token");
        assertFalse(LoginUtil.TOKEN.isEmpty());
        assertEquals("13900000002", api.getUserInfo().blockingFirst().getData().getTele());
        // the code is used up: registering again with it is refused
        assertEquals("验证码错误", failureOf(api.postRegister(map("loginName", "13900000002", "loginPwd", "pass12345",
                "codeValue", code, "codeKey", codeKey))).getMessage());
    }

    @Test
    public void wrongPasswordGivesTheLoginError() {
        // A wrong password comes back as a failure with code 40301, not as a login answer.
        ExceptionHandle.ResponeThrowable wrong = failureOf(api.postLogin(login("13800000001", "wrong-pass", "1")));
        assertEquals(40301, wrong.getCode());
        assertEquals("用户名或密码错误", wrong.getMessage());
        // the same account by its ID card (loginKind 3) and the right password
        String answer = api.postLogin(login("450302198506122013", "Gjt@123456", "3")).blockingFirst();
        // The seeded account is reachable both by mobile number and by ID card.
        assertFalse(JsonData.create(answer).optString("access_token").isEmpty());
    }

    public static class LoginEvents {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void callNeedingLoginWithoutOneGets401AndAsksForLogin() {
        LoginEvents events = new LoginEvents();
        // Unregistering in finally keeps this object off the default bus even when an assertion
        // fails.
        EventBus.getDefault().register(events);
        try {
            // The rule cleared TOKEN, so this call carries no login.
            assertEquals(401, failureOf(api.getUserInfo()).getCode());
            assertTrue(events.codes.contains(EventCode.TO_LOGIN_PAGE));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private List<String> newsTitles(String cityCode, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("kind", "1");
        params.put("page", page);
        params.put("cityCode", cityCode);
        List<String> titles = new ArrayList<>();
        for (News news : api.getNewsList(params).blockingFirst().getData().getRows()) {
            titles.add(news.getTitle());
        }
        return titles;
    }

    @Test
    public void newsListPagesAndFiltersByCity() {
        List<String> first = newsTitles("450300", 1);
        List<String> second = newsTitles("450300", 2);
        // City 450300 holds 12 entries: 10 on page 1, 2 on page 2, and none on page 3.
        assertEquals(10, first.size());
        assertEquals(2, second.size());
        assertTrue(newsTitles("450300", 3).isEmpty());
        List<String> other = newsTitles("450100", 1);
        assertEquals(2, other.size());
        // No title from the other city may appear in 450300's pages, which shows the list is
        // filtered by cityCode.
        for (String title : other) {
            assertFalse(first.contains(title) || second.contains(title));
        }
    }
}
