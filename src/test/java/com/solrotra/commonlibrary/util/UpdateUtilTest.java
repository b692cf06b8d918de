/*
 * Tests UpdateUtil's check against a faked installed versionCode. The test class subscribes itself
 * to the default EventBus, calls checkUpdate, waits for the backend reply and records every
 * MessageEvent code it receives. With version 7 installed, the server's version 8 posts UPDATE_APP
 * and leaves mApkInfo set, and showUpdateDialog then renders that info. With version 8 installed,
 * nothing is posted and both updaters leave their info null. mApkInfo is static state on the
 * companion, so it is reset before each test.
 */
package com.solrotra.commonlibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.widget.dialog.MarkdownUpdateDialog;
import com.solrotra.jtx.update.BaiduUpdateUtil;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash's update checks against the installed version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Codes of every received MessageEvent, in order. They are compared as whole lists, so any
     * stray event fails the test.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent<?> event) {
        events.add(event.getCode());
    }

    @Before
    public void listen() {
        // Clears the companion's cached info, which would otherwise carry over from an earlier
        // test in the same JVM.
        UpdateUtil.Companion.setMApkInfo(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Overwrites the versionCode in the shadow package manager's entry for this app, which becomes
     * the installed version the check compares against.
     */
    private void installedVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
    }

    /** Lets the check's request (on an io thread) answer on the main thread. */
    private void idle() throws InterruptedException {
        // Runs a fixed 40 rounds of 50 ms, about 2 seconds, with no early exit. This gives the
        // no-update case the same wait before it asserts that nothing arrived.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        installedVersion(7);
        UpdateUtil.Companion.checkUpdate();
        idle();
        // Exactly one UPDATE_APP event, and nothing else.
        assertEquals(List.of(EventCode.UPDATE_APP), events);
        assertEquals(8, UpdateUtil.Companion.getMApkInfo().getVersionCode());

        // the main screen answers UPDATE_APP with the update dialog
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateUtil.Companion.showUpdateDialog(activity);
        MarkdownUpdateDialog dialog = (MarkdownUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For server versionCode 8, the version label reads "v1.0.8", and the message view carries
        // the release notes text.
        assertEquals("v1.0.8", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.textMsg)).getText().toString().contains("新增生活缴费"));
        // A normal update dialog is dismissed by the back key.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        // a forced update is not left with the back key
        UpdateUtil.Companion.getMApkInfo().setForceUpdate(1);
        // A fresh dialog is built from the same cached info, now with forceUpdate set to 1.
        UpdateUtil.Companion.showUpdateDialog(activity);
        MarkdownUpdateDialog forced = (MarkdownUpdateDialog) ShadowDialog.getLatestDialog();
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    @Test
    public void sameVersionAndTheBaiduCheckShowNone() throws Exception {
        // The installed version equals the server's, so neither check should post an event or keep
        // info.
        installedVersion(8);
        UpdateUtil.Companion.checkUpdate();
        // The second updater is run alongside, and its result is read from its own companion.
        BaiduUpdateUtil.Companion.checkUpdate(RuntimeEnvironment.getApplication());
        idle();
        assertEquals(List.of(), events);
        assertNull(UpdateUtil.Companion.getMApkInfo());
        assertNull(BaiduUpdateUtil.Companion.getMApkInfo());
    }
}
