/*
 * A download-progress dialog for an update: a full-width window with a message, a version label, a
 * NumberProgressBar and one cancel view. The constructor binds the views and fills the version
 * label from UpdateUtil's ApkInfo. setMax, setProgress, getMax and getProgress pass straight
 * through to the bar. Tapping the cancel view dismisses the dialog and then calls
 * OnUpdateClickListener.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;
import com.solrotra.commonlibrary.domain.ApkInfo;
import com.solrotra.commonlibrary.util.UpdateUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class UpdateProgressDialog extends Dialog implements View.OnClickListener {

    private TextView messageView = null;
    private TextView versionView = null;
    private TextView cancelView = null;

    private Context context;
    private NumberProgressBar progressBar;

    private OnUpdateClickListener listener;

    public UpdateProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initViews();
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected UpdateProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    /**
     * The window is widened only after setContentView, and the views are looked up in that
     * content, so the order of these steps matters.
     */
    private void initViews() {
        setContentView(R.layout.dialog_progress_new);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        messageView = findViewById(R.id.tv_message);
        versionView = findViewById(R.id.tvVersion);
        cancelView = findViewById(R.id.btnCancel);
        progressBar = findViewById(R.id.progressBar);
        cancelView.setOnClickListener(this);
        // This is read once. If ApkInfo is null, the version label keeps its layout text;
        // otherwise a version name of 1.4.0 shows as v1.4.0.
        ApkInfo info = UpdateUtil.Companion.getMApkInfo();
        if (info == null) {
            return;
        }
        versionView.setText("v" + info.getVersionName());
    }

    public NumberProgressBar getProgressBar() {
        return progressBar;
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    /**
     * Progress is measured against the bar's max; for example, with a max of 1000, a progress of
     * 250 fills a quarter of the bar.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Lets a caller scale its own counts to the bar. For example, with a max of 100, a total of
     * 4000 and 1000 done, 1000 * 100 / 4000 gives a progress of 25.
     */
    public int getMax() {
        return progressBar.getMax();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setButtonText(CharSequence text) {
        if (cancelView != null) {
            cancelView.setText(text);
        }
    }

    /**
     * setBackgroundColor replaces the view's background drawable with a flat colour.
     */
    public void setButtonColor(int color) {
        if (cancelView != null) {
            cancelView.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }

    public UpdateProgressDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public UpdateProgressDialog setMessage(Spanned message) {
        messageView.setText(message);
        return this;
    }

    /**
     * This replaces any earlier listener; with null, the cancel view only dismisses.
     */
    public void setOnClickListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateClickListener {
        void onClick();
    }
}
