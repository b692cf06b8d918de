/*
 * Two-button dialog that dismisses itself and then reports the choice through an optional
 * MultiAccountClickListener. Confirm calls onConfirm and cancel calls onCancel.
 * multiAccountBuilder creates it by reflection through the six-argument constructor, and the
 * listener is set afterwards and may stay null.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.solrotra.jtx.R;

@SuppressLint({"ValidFragment"})
public class CertificationMultiAccountDialog extends BaseFragDialog implements View.OnClickListener {


    private TextView cancelButton, confirmButton;
    private MultiAccountClickListener listener;

    // This parameter list must match the one DialogBuilder.create looks up.
    public CertificationMultiAccountDialog(Object content, float dimAmount, boolean clickBlocked, boolean cancelable, int windowAnimations, int gravity) {
        super(content, dimAmount, clickBlocked, cancelable, windowAnimations, gravity);
    }

    @Override
    public void onContentViewCreated(View view) {
        // Both ids must be present in the content layout; the listeners are set without null
        // checks.
        cancelButton = view.findViewById(R.id.tv_dialog_cancel);
        confirmButton = view.findViewById(R.id.tv_dialog_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_confirm:
                // The dismiss is requested before the callback runs; with a null listener the
                // click only closes the dialog.
                dismiss();
                if (listener != null) listener.onConfirm();
                break;
            case R.id.tv_dialog_cancel:
                dismiss();
                if (listener != null) listener.onCancel();
                break;
            default:
                break;
        }
    }

    // Can be set any time before a click; a later call replaces the earlier listener.
    public void setOnMultiAccountClickListener(MultiAccountClickListener listener) {
        this.listener = listener;
    }

    public static DialogBuilder<CertificationMultiAccountDialog> multiAccountBuilder() {
        return new DialogBuilder<CertificationMultiAccountDialog>(CertificationMultiAccountDialog.class);
    }

    public interface MultiAccountClickListener {
        void onConfirm();

        void onCancel();
    }
}
