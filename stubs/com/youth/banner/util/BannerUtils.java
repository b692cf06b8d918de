// Stand-in for youth Banner 2.x (com.youth.banner.util.BannerUtils): only what the app calls.
package com.youth.banner.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class BannerUtils {
    private BannerUtils() {
    }

    /** Inflates a page layout for the banner; the page fills the banner. */
    public static View getView(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
