package com.solrotra.jtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.solrotra.jtx.guide.WelcomeActivity;

import backend.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A shared jtx link opening the app, and the debug screen that switches the server host. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkAndHostTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The Robolectric application whose shadow records every activity start the code under test
     * makes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // mActivityList is static, so it would otherwise keep the activities of an earlier test in
        // the same JVM.
        AppManageHelper.mActivityList.clear();
    }

    private Intent openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks that the manifest's intent filter, not the
        // test, maps the jtx scheme to ThirdLaunchActivity.
        ComponentName handler = view.resolveActivity(app.getPackageManager());
        assertEquals(ThirdLaunchActivity.class.getName(), handler.getClassName());
        // setup runs create, start and resume, so whatever the link handler does on launch has
        // happened before the asserts.
        ThirdLaunchActivity launch = Robolectric.buildActivity(ThirdLaunchActivity.class, view.setComponent(handler)).setup().get();
        assertTrue(launch.isFinishing());
        // Returns null when the handler started nothing, which the article link without a url
        // relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private void appRunning() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // As the only task, its base activity is what code that inspects running tasks sees as the
        // live app.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void sharedLinkStartsTheAppOrOpensTheArticleOrTheServiceHome() {
        // No task has been set yet, so the same article link that later opens the web page starts
        // the welcome screen instead.
        assertEquals(WelcomeActivity.class.getName(), openLink("jtx://articleDetail?url=https://news.test/a/1").getComponent().getClassName());

        appRunning();
        Intent article = openLink("jtx://articleDetail?url=https://news.test/a/1");
        assertEquals(DsBridgeWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.test/a/1", article.getStringExtra("url"));
        assertEquals("资讯详情", article.getStringExtra("title"));
        // an article link without a web address only closes
        assertNull(openLink("jtx://articleDetail?id=1"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChangeHostUrlActivity above = Robolectric.buildActivity(ChangeHostUrlActivity.class).setup().get();
        // Drains work the two setups posted, and clearing the queued starts makes openLink return
        // only the intent started by the service link.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        assertEquals(MainActivity.class.getName(), openLink("jtx://serviceDetail?id=101").getComponent().getClassName());
        // The service link returns to MainActivity by finishing the host screen above it, while
        // MainActivity itself stays.
        assertTrue(above.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void hostScreenSetsTheChosenHostAndIgnoresTypedText() {
        ChangeHostUrlActivity screen = Robolectric.buildActivity(ChangeHostUrlActivity.class).setup().get();
        // The field starts out showing the current host.
        assertEquals(Constants.BASE_HOST, ((EditText) screen.findViewById(R.id.edit)).getText().toString());
        screen.findViewById(R.id.RadioButton3).performClick();
        assertEquals("http://10.0.2.2:8080/", ((EditText) screen.findViewById(R.id.edit)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit)).setText("http://typed.test/");
        screen.findViewById(R.id.btnHost).performClick();
        // The saved host is the last radio choice, not the text typed into the field, and the
        // screen then closes.
        assertEquals("http://10.0.2.2:8080/", Constants.BASE_HOST);
        assertTrue(screen.isFinishing());
    }
}
