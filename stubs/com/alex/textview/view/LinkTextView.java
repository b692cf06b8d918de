// Stand-in for LinkTextView (com.alex.textview.view): only what the app calls.
package com.alex.textview.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView that marks the web addresses and phone numbers of its text as links (besides the
 * URL spans the text already holds) and reports a tap on one to its listener: tel: links as
 * phones, http(s)/www links as URLs, any other link as other.
 */
public class LinkTextView extends TextView {

    public interface OnLinkClickListener {
        void onUrlClick(String url);

        void onOtherLinkClick(String link);

        void onPhoneClick(String phone);
    }

    private OnLinkClickListener mListener;
    private URLSpan mPressed;

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.length() > 0) {
            Spannable spannable = new SpannableString(text);
            Linkify.addLinks(spannable, Patterns.WEB_URL, "http://", new String[]{"https://"},
                    Linkify.sUrlMatchFilter, null);
            Linkify.addLinks(spannable, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                    Linkify.sPhoneNumberTransformFilter);
            text = spannable;
        }
        super.setText(text, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        URLSpan span = spanAt(event);
        if (action == MotionEvent.ACTION_DOWN) {
            mPressed = span;
        }
        if (mPressed == null || mListener == null) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_UP) {
            if (span == mPressed) {
                dispatch(span.getURL());
            }
            mPressed = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mPressed = null;
        }
        return true;
    }

    private URLSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (!(getText() instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        URLSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, URLSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private void dispatch(String link) {
        String lower = link.toLowerCase();
        if (lower.startsWith("tel:")) {
            mListener.onPhoneClick(link.substring(4));
        } else if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.")) {
            mListener.onUrlClick(link);
        } else {
            mListener.onOtherLinkClick(link);
        }
    }
}
