// Stand-in for XMarqueeView (com.stx.xmarqueeview): only what the app calls.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes and binds one view per item for {@link XMarqueeView}. {@link #setData} makes the view
 * rebuild its items and start flipping again.
 */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    private Runnable mOnDataChanged;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /** Makes the view of one item. */
    public abstract View onCreateView(XMarqueeView parent);

    /** Shows item {@code position} in {@code view}. */
    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas.size();
    }

    public void setData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
