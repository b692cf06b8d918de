/*
 * A full-width dialog showing a message, a NumberProgressBar and one button; the button dismisses
 * the dialog and then calls OnActionListener. The progress setters and getter pass straight
 * through to the bar, so the bar's own rules on max and progress apply. The views are bound in the
 * constructor, so every setter works before show.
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
import com.daimajia.numberprogressbar.NumberProgressBar;

public class ProgressDialog extends Dialog implements View.OnClickListener {

    private TextView messageView = null;
    private Button cancelButton = null;

    private Context context;
    private NumberProgressBar progressBar;

    private OnActionListener listener;

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initViews();
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_progress);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        messageView = findViewById(R.id.tv_message);
        cancelButton = findViewById(R.id.btnCancle);
        progressBar = findViewById(R.id.progressBar);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Returns the bar itself, for any setting that this class does not wrap.
     */
    public NumberProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Progress is read against this max; for example, a max of 200 with a progress of 50 fills a
     * quarter of the bar.
     */
    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setButtonText(CharSequence text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * setBackgroundColor replaces the button's background drawable with a flat colour.
     */
    public void setButtonColor(int color) {
        if (cancelButton != null) {
            cancelButton.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onAction();
        }
    }

    public ProgressDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ProgressDialog setMessage(Spanned message) {
        messageView.setText(message);
        return this;
    }

    /**
     * This replaces any earlier listener; with null, the button only dismisses.
     */
    public void setOnClickListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onAction();
    }
}
