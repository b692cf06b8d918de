/*
 * Shows an update prompt whose title, details and cancel button are filled from the ApkInfo that
 * UpdateUtil holds when the dialog is constructed. Each constructor stores the context and runs
 * initWindow. initWindow sets the layout, stretches the window to full width and then binds the
 * views, so every field is ready before show. Confirm calls the registered listener and then
 * dismisses, while cancel only dismisses.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;
import com.solrotra.commonlibrary.domain.ApkInfo;
import com.solrotra.commonlibrary.util.UpdateUtil;

public class AppUpdateDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button cancelButton, commitButton;
    private Context context;

    private OnUpdateConfirmListener listener;

    public AppUpdateDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initWindow();
    }

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    protected AppUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initWindow();
    }

    /**
     * The content has to be set before the window attributes are edited and before initViews runs,
     * because findViewById only searches the content set here.
     */
    private void initWindow() {
        setContentView(R.layout.dialog_app_update);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.textTitle);
        messageView = findViewById(R.id.textMsg);
        cancelButton = findViewById(R.id.btnCancle);
        commitButton = findViewById(R.id.btnCommit);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        // This is read once, at construction, so a later change to the ApkInfo does not reach this
        // dialog. When it is null, the texts, the cancel button and outside-touch behaviour stay
        // as the layout and theme give them.
        ApkInfo apkInfo = UpdateUtil.Companion.getMApkInfo();
        if (apkInfo == null) {
            return;
        }
        titleView.setText("发现新版本 v" + apkInfo.getVersionName());
        messageView.setText(apkInfo.getUpdateDetail());
        // Only a value of exactly 1 forces the update: the cancel button is removed and outside
        // taps stop closing the dialog. Any other value, such as 0, keeps both. Back-key
        // cancelling is not changed here.
        if (apkInfo.getForceUpdate() == 1) {
            cancelButton.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * This replaces any earlier listener; with null, confirm only dismisses.
     */
    public void setOnClickListener(OnUpdateConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateConfirmListener {
        void onConfirm();
    }
}
