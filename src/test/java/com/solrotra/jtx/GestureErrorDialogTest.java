/*
 * Shows GestureErrorDialog on a GuardedScreen using the safe-setting layout and checks both of its
 * buttons. Confirm starts GestureSettingActivity and removes the dialog fragment; cancel removes
 * the fragment and starts nothing. The same screen and tag are used twice, with the second show
 * coming after the first dialog is gone.
 */
package com.solrotra.jtx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.jtx.my.setting.GestureSettingActivity;
import com.solrotra.jtx.widget.dialog.GestureErrorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "gesture no longer valid" prompt offers to set the gesture again. */
@RunWith(RobolectricTestRunner.class)
public class GestureErrorDialogTest {
    /**
     * The builder's create() is called twice in the chain, once to get a builder and once after
     * the layout and gravity are set, and the result is cast to the dialog type. show() is a
     * fragment transaction, so the looper is idled before getDialog() is used.
     */
    private GestureErrorDialog show(GuardedScreen screen) {
        GestureErrorDialog dialog = (GestureErrorDialog) GestureErrorDialog.create()
                .setContent(R.layout.dialog_safe_setting).setGravity(Gravity.CENTER).create();
        dialog.show(screen.getSupportFragmentManager(), "gesture_error");
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmOpensGestureSettingCancelOnlyCloses() {
        // Empties the static activity list so the guarded screen is the only one tracked.
        AppManageHelper.mActivityList.clear();
        GuardedScreen screen = Robolectric.buildActivity(GuardedScreen.class).setup().get();
        GestureErrorDialog dialog = show(screen);
        TextView content = dialog.getDialog().findViewById(R.id.tv_dialog_safe_setting_content);
        assertEquals("您的手势密码已失效，可再次进行设置。", content.getText().toString());
        dialog.getDialog().findViewById(R.id.tv_dialog_safe_setting_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        // The start is recorded on the screen's own shadow, because the dialog starts the setting
        // screen from that activity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GestureSettingActivity.class.getName(), next.getComponent().getClassName());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("gesture_error"));

        dialog = show(screen);
        dialog.getDialog().findViewById(R.id.tv_dialog_safe_setting_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        // Null here means cancel started nothing, since the earlier start was already taken off
        // the queue.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("gesture_error"));
    }
}
