/*
 * Checks the car owner service screen. When logged in as the seed user, it first lists the user's
 * cars with the car info header shown. Its second tab turns the same list into car-service app
 * tiles, and a tile opens the web page for that app. Without a login the list stays empty and a
 * toast asks for one. The login lives in the static USER_INFO, so the after-method clears it for
 * the next test.
 */
package com.solrotra.jtx.channel;

import static com.solrotra.jtx.channel.ChannelTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.channel.carservice.CarOwnerServiceActivity;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;

import java.util.List;

import backend.BackendRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Car owner services, the user's cars and the car-service apps. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerServiceActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void close() {
        // USER_INFO is static and would otherwise keep this test's user logged in for the next
        // one.
        LoginUtil.USER_INFO = null;
    }

    @Test
    public void theUsersCarsThenTheCarServices() {
        ChannelTesting.login();
        CarOwnerServiceActivity screen = Robolectric.buildActivity(CarOwnerServiceActivity.class).setup().get();
        // Drains the main looper so the server's answers have filled the list before it is read.
        idle();
        ViewGroup list = screen.findViewById(R.id.recyclerViewCar);
        assertEquals("桂C12345", ((TextView) list.getChildAt(0).findViewById(R.id.textCarNumber)).getText().toString());
        // The header's first child is the only part whose visibility the test follows.
        ViewGroup header = screen.findViewById(R.id.layoutCarInfo); // CarInfoFragment's
        assertTrue(ChannelTesting.shown(header.getChildAt(0)));

        ((ViewGroup) screen.findViewById(R.id.tabLayoutCar)).getChildAt(1).performClick();
        idle();
        // The second tab reuses recyclerViewCar for the service tiles, so the car rows are
        // replaced, not added to.
        assertEquals(List.of("违章缴费", "年检预约"), ChannelTesting.names(list));
        assertFalse(ChannelTesting.shown(header.getChildAt(0)));
        list.getChildAt(1).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(DsBridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The second tile, 年检预约, opens a web page whose url ends in its app id, 2.
        assertTrue(page.getStringExtra("url").endsWith("pages/carApps/2"));
    }

    @Test
    public void withoutALoginNoCarsAreListed() {
        CarOwnerServiceActivity screen = Robolectric.buildActivity(CarOwnerServiceActivity.class).setup().get();
        idle();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.recyclerViewCar)).getChildCount());
        // String.valueOf turns a missing toast into "null", so the check fails as an assertion and
        // not as a NullPointerException.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("登录"));
    }
}
