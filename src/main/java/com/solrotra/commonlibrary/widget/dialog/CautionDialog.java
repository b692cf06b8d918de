/*
 * A single-button notice in a full-width window, holding a message and one confirm button; tapping
 * the button dismisses the dialog and then calls ConfirmListener. The views are bound in the
 * constructor, so setMessage, setButtonText and setButtonColor may be called before show. The
 * message setters return this for chaining.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;

public class CautionDialog extends Dialog implements View.OnClickListener {

    private TextView messageView = null;

    private Button confirmButton = null;

    private Context context;

    private ConfirmListener listener;

    public CautionDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initViews();
    }

    public CautionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected CautionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    /**
     * Widening the window to MATCH_PARENT comes after setContentView, so it edits the attributes
     * of the window that already holds this content.
     */
    private void initViews() {
        setContentView(R.layout.dialog_caution);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_positive);
        confirmButton.setOnClickListener(this);
    }

    public void setButtonText(CharSequence text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    public void setButtonColor(int color) {
        if (confirmButton != null) {
            // setBackgroundColor swaps the button's background drawable for a flat colour, so any
            // shape or pressed-state look from the layout is lost.
            confirmButton.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public CautionDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * This overload keeps span styling such as bold text or links.
     */
    public CautionDialog setMessage(Spanned message) {
        messageView.setText(message);
        return this;
    }

    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
