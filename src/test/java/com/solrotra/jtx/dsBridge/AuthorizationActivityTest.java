/*
 * Tests the service authorization screen. Each test builds it from extras shaped like what
 * queryAppAuthorization returns. Before each test the fixed test account logs in and the test
 * instance registers on the default EventBus, so every MessageEvent the screen posts lands in
 * events. Each test clicks agree or refuse. It then checks the first posted event, the activity
 * result code and whether the screen is finishing. The last test presents the screen as started
 * for a result, where no event is expected.
 */
package com.solrotra.jtx.dsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.ActiveAuthAction;
import com.solrotra.commonlibrary.util.ActiveAuthState;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.jtx.R;
import com.solrotra.jtx.certification.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Authorizing a service, started as MainActivity starts it after queryAppAuthorization. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {
    /**
     * Asks for three user fields for app 113. The same JSON is the request body for
     * queryAppAuthorization and the authorizedVO extra, so the screen and the server see the same
     * request.
     */
    private static final String AUTHORIZED_VO = "{\"userInfo\":[\"realName\",\"idCardNo\",\"mobile\"],\"appId\":\"113\"}";

    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Filled by on() while this instance is registered. Tests read index 0, so the first event
     * posted after the click is the one asserted.
     */
    private final List<MessageEvent<?>> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent<?> event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // Logs in before registering, so the authorization queries made in start() and by the
        // screen run as this account.
        LoginHelper.login(LoginHelper.GJT_MOBILE, LoginHelper.GJT_PASSWORD);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // The default EventBus is a process-wide singleton, so without unregistering, this
        // instance would keep collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private static AuthorizationActivity start() {
        // blockingFirst waits for the server answer on the test thread. Its data object is
        // serialized back to JSON with Gson, because the needInfo extra is a string.
        Object needInfo = NetWorkUtil.Companion.create().queryAppAuthorization(json(AUTHORIZED_VO)).blockingFirst().getData();
        Intent intent = new Intent().putExtra("appId", "113").putExtra("needInfo", new Gson().toJson(needInfo))
                .putExtra("serviceName", "预约挂号").putExtra("provide", "桂林市卫健委").putExtra("authorizedVO", AUTHORIZED_VO);
        return Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
    }

    @Test
    public void agreeGrantsTheFieldsAndOpensTheEntryUrl() {
        AuthorizationActivity activity = start();
        LinearLayout privateInfo = activity.findViewById(R.id.layoutPrivateInfo);
        // Three rows, one per field in AUTHORIZED_VO. The first row shows the label for realName.
        assertEquals(3, privateInfo.getChildCount());
        assertEquals("真实姓名", ((TextView) privateInfo.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.textAgree).performClick();
        // Runs what the agree click posted to the main looper, such as the grant request's reply,
        // before the event and result are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EventCode.ACTIVE_AUTH_SUCCESS, events.get(0).getCode());
        assertEquals(Constants.BASE_HOST + "pages/apps/113", events.get(0).getData());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // nothing is left to grant
        assertEquals("{}", new Gson().toJson(((java.util.Map<?, ?>) NetWorkUtil.Companion.create()
                .queryAppAuthorization(json(AUTHORIZED_VO)).blockingFirst().getData()).get("privateInfo")));
    }

    @Test
    public void refusingFromTheMoreChannelsScreenReportsThere() {
        // Set before start() so the screen sees this action while it runs. The test then expects
        // refusing to clear it back to null.
        ActiveAuthState.setAction(ActiveAuthAction.ACTIVE_AUTH_MORE_CHANNEL_ACTION);
        AuthorizationActivity activity = start();
        activity.findViewById(R.id.textRefuse).performClick();
        // Read without idling the looper, so the refusal event must be posted during the click
        // itself.
        assertEquals(EventCode.ACTIVE_AUTH_MORE_FAIL, events.get(0).getCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(ActiveAuthState.getAction());
    }

    @Test
    public void aPageWaitingForTheResultIsGrantedFewerFieldsWithoutAnEntryUrlOrEvent() {
        // needInfo has empty public and private parts, only realName is authorized, and
        // serviceName and provide are left out.
        Intent intent = new Intent().putExtra("appId", "113").putExtra("needInfo", "{\"publicInfo\":{},\"privateInfo\":{}}")
                .putExtra("authorizedVO", "{\"userInfo\":[\"realName\"],\"appId\":\"113\"}");
        ActivityController<AuthorizationActivity> controller = Robolectric.buildActivity(AuthorizationActivity.class, intent);
        // Must be set before setup() so the screen already sees a calling activity when it is
        // created. In that case agree only sets RESULT_OK and finishes, and events stays empty.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(controller.get(), DsBridgeWebViewActivity.class));
        AuthorizationActivity activity = controller.setup().get();
        activity.findViewById(R.id.textAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing() && events.isEmpty());
    }
}
