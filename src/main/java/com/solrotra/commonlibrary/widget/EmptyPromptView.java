package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;
import com.solrotra.commonlibrary.util.Constants;

/**
 * The view shown over a content layout when it has nothing to show: an image above a message, one
 * pair for "no data" (Constants.NET_NO_DATA) and one for any error code (a failed request).
 */
public class EmptyPromptView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public EmptyPromptView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(context.getColor(R.color.white));
        // Taps stay on this view instead of reaching the content under it.
        setClickable(true);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(context.getColor(R.color.color_666666));
        // Padding on top of the text is the gap between the image and the message.
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.x20), 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Exposed so callers can restyle the message beyond the text that showType sets.
     */
    public TextView getTextView() {
        return textView;
    }

    public void setPromptText(String text) {
        textView.setText(text);
    }

    public void setEmptyImage(int resId) {
        imageView.setImageResource(resId);
    }

    /** Shows the image and message of this code. */
    public void showType(int code) {
        // Every code other than NET_NO_DATA shows the error pair, so an unknown code is treated as
        // a failure.
        if (code == Constants.NET_NO_DATA) {
            setEmptyImage(R.mipmap.img_empty_no_data);
            setPromptText(getResources().getString(R.string.common_empty_no_data));
        } else {
            setEmptyImage(R.mipmap.img_empty_error);
            setPromptText(getResources().getString(R.string.common_empty_error));
        }
        // Makes itself visible; hiding it again when content arrives is up to the caller.
        setVisibility(View.VISIBLE);
    }
}
