// Stand-in for SuperTextView (com.allen.library): only what the app calls.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotra.jtx.R;

/**
 * A row: left icon and left text at the start, right text and right icon at the end. Layouts set
 * them with app:sLeftTextString, app:sRightTextString, app:sLeftIconRes and app:sRightIconRes.
 */
public class SuperTextView extends RelativeLayout {

    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mRightText;
    private final ImageView mRightIcon;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(gap * 3 / 2, gap, gap * 3 / 2, gap);
        setGravity(Gravity.CENTER_VERTICAL);

        mLeftIcon = new ImageView(context);
        mLeftIcon.setId(generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(mLeftIcon, lp);

        mLeftText = new TextView(context);
        mLeftText.setId(generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(END_OF, mLeftIcon.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginStart(gap);
        addView(mLeftText, lp);

        mRightIcon = new ImageView(context);
        mRightIcon.setId(generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(mRightIcon, lp);

        mRightText = new TextView(context);
        mRightText.setId(generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(START_OF, mRightIcon.getId());
        lp.addRule(END_OF, mLeftText.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginStart(gap);
        lp.setMarginEnd(gap);
        mRightText.setGravity(Gravity.END);
        addView(mRightText, lp);

        // Only these four attributes are read. The library's SuperTextView also applies its other
        // app:s attributes, such as text colours, text sizes and divider lines, so any of those
        // set in a layout have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mLeftText.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        mRightText.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        mLeftIcon.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_sLeftIconRes));
        mRightIcon.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_sRightIconRes));
        a.recycle();
    }

    public String getLeftString() {
        return mLeftText.getText().toString();
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightText.setText(text);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
        return this;
    }
}
