/*
 * Builds a loading dialog through Builder. The caller sets the message and cancel flags, then
 * create inflates the loading layout and applies them to a new LoadingDialog. Each create call
 * makes a fresh dialog and view, so one Builder can produce several dialogs with the same
 * settings.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        private String message;
        /**
         * By default the message is shown, and neither the back key nor an outside touch can
         * cancel the dialog until the setters say otherwise.
         */
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_customer_loading, null);
            // The IosDialogStyle theme is fixed here and does not depend on any builder setting.
            LoadingDialog dialog = new LoadingDialog(context, R.style.IosDialogStyle);
            TextView tipTextView = view.findViewById(R.id.tipTextView);

            // 设置提示信息
            if (showMessage) {
                // If no message was set, setText(null) leaves the tip empty but still taking up
                // space; call setShowMessage(false) to remove it.
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
