/*
 * Abstract LinearLayout base for floor views, which fill themselves from channel data through
 * setView. Child lookups by view id are memoized in a map that is created lazily, and
 * clearViewCache empties that map so later lookups search the view hierarchy again.
 */
package com.solrotra.jtx.life.floorview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * 功能: 楼层基类
 */
public abstract class BaseFloorView extends LinearLayout implements UpdateViewInterFace {
    private HashMap _$_findViewCache;

    public BaseFloorView(Context context) {
        super(context);
    }

    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        // A stored null counts as a miss, so an id that was not found is searched again on the
        // next call.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
