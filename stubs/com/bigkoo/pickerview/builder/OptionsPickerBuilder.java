// Stand-in for Android-PickerView (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mSelectListener;
    private OnOptionsSelectChangeListener mChangeListener;
    private String mSubmitText;
    private String mCancelText;
    private String mTitleText;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        mSubmitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mTitleText = text;
        return this;
    }

    /**
     * Only the two listeners and the three texts reach the picker. The library's builder also
     * passes on wheel colours, text sizes, cyclic wheels and dialog mode, and none of those exist
     * here.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mContext, mSelectListener, mChangeListener, mTitleText, mSubmitText, mCancelText);
    }
}
