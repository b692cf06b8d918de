/*
 * Asks the user either to refuse or to go ahead with an update, and reports the choice through
 * OnUpdateChoiceListener. Both click handlers dismiss first and then notify, so the listener runs
 * while the dialog is already closing. The one-argument constructor uses the platform default
 * theme, and the window width is left as the layout gives it.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;

public class CancelUpdateDialog extends Dialog {
    private TextView refuseView;
    private TextView updateView;
    private Context context;

    private OnUpdateChoiceListener listener;

    public CancelUpdateDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CancelUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected CancelUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_cancel_update);
        refuseView = findViewById(R.id.tvRefuse);
        updateView = findViewById(R.id.tvUpdate);

        refuseView.setOnClickListener(this::onRefuseClick);
        updateView.setOnClickListener(this::onUpdateClick);
    }

    private void onRefuseClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancelClick();
        }
    }

    private void onUpdateClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirmClick();
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Without a listener, both options
     * simply close the dialog.
     */
    public void setOnClickListener(OnUpdateChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateChoiceListener {

        void onCancelClick();

        void onConfirmClick();
    }
}
