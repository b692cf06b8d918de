/*
 * Robolectric tests of the scan entry. The home screen's scan icon opens ScanPaymentActivity when
 * the camera permission is granted, and offers the app's settings page when it is refused. On the
 * scan screen the identify button depends on the user: logged out goes to login, status 0 shows
 * the certification dialog, and status 1 raises a toast. Users.loggedInAs sets up the user before
 * the screen opens, and close() destroys the tracked screen and clears LoginUtil.USER_INFO so each
 * test starts logged out.
 */
package com.solrotra.jtx.worklife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.Start;
import com.solrotra.jtx.home.HomeHostActivity;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.scan.ScanPaymentActivity;

import backend.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home scan icon (camera permission) and the scan-to-pay screen, certified or not. */
@RunWith(RobolectricTestRunner.class)
public class ScanPaymentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) controller.destroy();
        // USER_INFO is static and outlives each test, so it is reset here.
        LoginUtil.USER_INFO = null;
    }

    private HomeHostActivity openHome() {
        ActivityController<HomeHostActivity> c = Robolectric.buildActivity(HomeHostActivity.class).setup();
        controller = c;
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /**
     * Unlike openHome, this does not idle the looper; the certification test idles after its click
     * instead.
     */
    private ScanPaymentActivity openScan() {
        ActivityController<ScanPaymentActivity> c = Robolectric.buildActivity(ScanPaymentActivity.class).setup();
        controller = c;
        return c.get();
    }

    @Test
    public void scanIconOpensScanToPayWithTheCamera() throws Exception {
        // Granting the permissions up front lets the tap go straight to the scan screen without a
        // permission request.
        Start.installWithPermissions(BaseApplication.instance);
        HomeHostActivity a = openHome();
        a.findViewById(R.id.laboutScan).performClick();
        assertEquals(ScanPaymentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraRefusedOffersTheAppSettings() {
        HomeHostActivity a = openHome();
        a.findViewById(R.id.laboutScan).performClick();
        // Without a grant, the tap makes a permission request. The test answers the recorded
        // request itself with DENIED, and that answer is what brings up the tips dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The dialog's positive button starts the system's application-details settings action.
        tips.findViewById(R.id.positiveButton).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        ScanPaymentActivity a = openScan();
        a.findViewById(R.id.textToIdentify).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uncertifiedUserGetsTheCertificationDialog() {
        Users.loggedInAs(BaseApplication.instance, "{\"status\":0}");
        ScanPaymentActivity a = openScan();
        // A status 0 user sees the certify text. Tapping it adds a fragment tagged "certification"
        // and starts no activity.
        assertEquals(a.getString(R.string.scan_to_certify), ((TextView) a.findViewById(R.id.textToIdentify)).getText().toString());
        a.findViewById(R.id.textToIdentify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("certification"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void certifiedUserIsToldTheFunctionIsNotBuilt() {
        Users.loggedInAs(BaseApplication.instance, "{\"status\":1}");
        ScanPaymentActivity a = openScan();
        TextView identify = a.findViewById(R.id.textToIdentify);
        // A certified user sees other text, and tapping gives the function_no_create toast without
        // adding the certification fragment.
        assertTrue(!identify.getText().toString().equals(a.getString(R.string.scan_to_certify)));
        identify.performClick();
        assertEquals(a.getString(R.string.function_no_create), ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("certification"));
    }
}
