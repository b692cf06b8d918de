// Stand-in for ImmersionBar (com.gyf.barlibrary.ImmersionBar): only the chain the app calls through
// MyBaseActivity/MyBaseFragment.getImmersionBar(). init() applies the chain with the platform window
// API: a title bar makes the status bar transparent with the layout drawn under it and pads the
// title bar by the status bar's height (once); statusBarDarkFont sets the light-status-bar flag (dark
// icons); navigationBarColor colours the navigation bar; keyboardEnable resizes the window for the
// soft keyboard; fitsSystemWindows sets it on the content's root view. navigationBarWithKitkatEnable
// only concerns KitKat, which the app (minSdk 21) does not run on; flymeOSStatusBarFontColor only
// Flyme OS.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /** Title bars already padded by the status bar's height. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();
    private final Activity mActivity;
    private final Fragment mFragment;
    private View mTitleBar;
    private boolean mDarkFont;
    private int mNavigationBarColor;
    private boolean mKeyboardEnable;
    private boolean mFitsSystemWindows;

    private ImmersionBar(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(null, fragment);
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /** The alpha dims the bar where dark icons are not supported (below API 23); not needed here. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return statusBarDarkFont(isDarkFont);
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = colorRes;
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    /** The status-bar text colour of Flyme OS, which has its own API; the Android platform has none. */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Activity activity = mActivity != null ? mActivity : mFragment.getActivity();
        if (activity == null) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mTitleBar != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (PADDED.put(mTitleBar, Boolean.TRUE) == null) {
                int height = statusBarHeight(activity);
                mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                        mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
                ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
                if (params != null && params.height > 0) params.height += height;
            }
        }
        flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (mNavigationBarColor != 0) window.setNavigationBarColor(activity.getColor(mNavigationBarColor));
        if (mKeyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (mFitsSystemWindows) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
