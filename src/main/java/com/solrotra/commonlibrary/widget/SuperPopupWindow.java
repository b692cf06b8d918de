package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** The app's PopupWindow (the photo picker's menu, the spinner's list). */
public class SuperPopupWindow extends PopupWindow {

    public SuperPopupWindow(Context context) {
        super(context);
    }

    /**
     * focusable lets the popup take input focus, so it receives key events such as back.
     */
    public SuperPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
