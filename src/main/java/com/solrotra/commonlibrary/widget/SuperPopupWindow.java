package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose drop-down keeps below its anchor: from Android 7 a match-parent popup shown
 * as a drop-down would cover the whole screen, so its height becomes the room under the anchor.
 */
public class SuperPopupWindow extends PopupWindow {

    public SuperPopupWindow(Context context) {
        super(context);
    }

    public SuperPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visible.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
