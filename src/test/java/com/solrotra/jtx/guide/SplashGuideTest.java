/*
 * Tests the splash screen and the first-launch guide. Each started screen is kept in screens and
 * destroyed afterwards. The looper clock is advanced in whole seconds with idle to reach the
 * splash's delayed jump. Started activities are read from the application with nextStarted.
 * Whether the guide follows depends on the version string saved under the package name and the
 * installed versionName. The city saved in preferences is copied into the static Constants fields,
 * which @After restores.
 */
package com.solrotra.jtx.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.MainActivity;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;

import backend.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash (its ad, the city it restores, the first-launch guide) and the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.reactivex")
public class SplashGuideTest {
    /**
     * The three permissions the splash is given or refused. The same array is passed back to
     * onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    @Rule
    public final BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void newProcess() {
        // Clears the static activity list so each test begins as if in a new process, with no
        // screens left from earlier tests.
        AppManageHelper.mActivityList.clear();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) screen.destroy();
        // Restores the static city fields, because the first test changes them to 南宁市 and later
        // tests expect the defaults.
        Constants.CURR_SELECT_CITY = "桂林市";
        Constants.CURR_SELECT_CITY_CODE = 450300L;
    }

    private <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> screen = Robolectric.buildActivity(cls).setup();
        screens.add(screen);
        // idle(0) runs only tasks due now, without moving the clock, so the splash's delayed jump
        // stays pending.
        idle(0);
        return screen.get();
    }

    private static void idle(int seconds) {
        // Advances the main looper clock by the given number of seconds, running every task that
        // falls due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Takes the next intent from the application's queue of started activities, or returns
        // null when none is left.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashShowsTheNewestAdThenTheGuideOnAFirstLaunch() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A saved city of 南宁市 with code 450100 is expected to be copied into Constants when the
        // splash starts.
        app.getSharedPreferences(SharedPreXML.FILE_NAME, 0).edit().putString(Constants.CURR_SELECT_CITY_XML, "南宁市")
                .putLong(Constants.CURR_SELECT_CITY_CODE_XML, 450100L).commit();
        WelcomeActivity splash = start(WelcomeActivity.class);
        assertEquals("南宁市", Constants.CURR_SELECT_CITY);
        assertEquals(450100L, Constants.CURR_SELECT_CITY_CODE);

        splash.findViewById(R.id.img).performClick();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad opens the mock server's page for app 101 in WebViewActivity.
        assertEquals(backend.server.url() + "pages/apps/101", ad.getStringExtra("url"));

        // Nothing has started 2 seconds after launch, and the guide has started by 4 seconds, so
        // the delayed jump falls between the two.
        idle(2);
        assertNull(nextStarted());
        idle(2);
        assertEquals(GuideActivity.class.getName(), nextStarted());
    }

    @Test
    public void laterLaunchesSkipTheGuideAndDeniedPermissionsOnlyDelay() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The installed versionName 1.0.7 matches the string saved under the package name, so this
        // counts as a later launch and the guide is skipped.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.7";
        new SharedPreXML(app).setString(app.getPackageName(), "1.0.7");
        WelcomeActivity splash = start(WelcomeActivity.class);
        // btnBreak starts MainActivity at once. After 3 more seconds nothing else has started, so
        // no second start follows the skip.
        splash.findViewById(R.id.btnBreak).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        idle(3);
        assertNull(nextStarted());

        shadowOf(app).denyPermissions(PERMISSIONS);
        // A saved 1.0.6 differs from the installed 1.0.7, so this launch expects the guide.
        new SharedPreXML(app).setString(app.getPackageName(), "1.0.6");
        splash = start(WelcomeActivity.class);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 1 with all three denied. The guide still comes after 3 seconds, so a
        // refusal only delays the jump.
        splash.onRequestPermissionsResult(1, PERMISSIONS, denied);
        idle(3);
        assertEquals(GuideActivity.class.getName(), nextStarted());
    }

    @Test
    public void guideShowsThreePagesAndEntersTheApp() {
        WelcomeActivity splash = start(WelcomeActivity.class);
        GuideActivity guide = start(GuideActivity.class);
        // Starting the guide is expected to finish the splash that was started before it.
        assertTrue(splash.isFinishing());
        View enter = guide.findViewById(R.id.enterLL);
        View banner = guide.findViewById(R.id.banner);
        // On pages 1 and 2 the enter button is hidden and one swipe moves on. After two swipes the
        // third page shows the button.
        for (int page = 1; page < 3; page++) {
            assertEquals(View.GONE, enter.getVisibility());
            swipeLeft(banner);
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        guide.findViewById(R.id.btnBreak).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // Drags 100 pixels leftward at y 100: down at x 300, then move and up at x 200, all
        // stamped with the same time.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], step[1], 100, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets the pager settle on the new page before the caller checks visibility.
        idle(0);
    }
}
