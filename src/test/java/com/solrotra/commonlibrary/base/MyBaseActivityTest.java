package com.solrotra.commonlibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.solrotra.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The permission rule of the base screens: granted -> onPermissionSuccess, denied -> onPermissionFail. */
@RunWith(RobolectricTestRunner.class)
public class MyBaseActivityTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    public static class Screen extends MyBaseActivity {
        final List<String> answers = new ArrayList<>();

        @Override
        protected int setLayoutId() {
            return R.layout.activity_video_player;
        }

        @Override
        public void onPermissionSuccess(int requestCode) {
            answers.add("success " + requestCode);
        }

        @Override
        public void onPermissionFail(int requestCode) {
            answers.add("fail " + requestCode);
        }
    }

    public static class Page extends MyBaseFragment {
        final List<String> answers = new ArrayList<>();

        @Override
        protected int setLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        protected void onInitView(View rootView) {
        }

        @Override
        public void onPermissionSuccess(int requestCode) {
            answers.add("success " + requestCode);
        }

        @Override
        public void onPermissionFail(int requestCode) {
            answers.add("fail " + requestCode);
        }
    }

    @Test
    public void screenAsksForAMissingPermissionAndHearsTheAnswer() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.requestPermission(7, new String[]{CAMERA});
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        screen.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        screen.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("fail 7", "success 7"), screen.answers);

        // once granted, nothing is asked: the answer comes at once
        shadowOf(screen.getApplication()).grantPermissions(CAMERA);
        Screen again = Robolectric.buildActivity(Screen.class).setup().get();
        again.requestPermission(8, new String[]{CAMERA});
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(List.of("success 8"), again.answers);
    }

    @Test
    public void pageAsksThroughItsScreenAndOnlyThePageHearsTheAnswer() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Page page = new Page();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.needPermission(10013, CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("fail 10013"), page.answers);
        assertEquals(List.of(), screen.answers);
    }
}
