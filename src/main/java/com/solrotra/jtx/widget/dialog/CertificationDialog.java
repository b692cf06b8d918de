/*
 * Dialog with cancel and confirm views. Confirm starts CertificationFirstActivity and then
 * dismisses, while cancel only dismisses. certificationBuilder creates it by reflection, which
 * needs the public six-argument constructor with these exact parameter types.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrotra.jtx.R;
import com.solrotra.jtx.certification.CertificationFirstActivity;

@SuppressLint({"ValidFragment"})
public class CertificationDialog extends BaseFragDialog implements View.OnClickListener {


    private TextView cancelButton, confirmButton;

    // This signature must match the one DialogBuilder.create looks up by reflection.
    public CertificationDialog(Object content, float dimAmount, boolean clickBlocked, boolean cancelable, int windowAnimations, int gravity) {
        super(content, dimAmount, clickBlocked, cancelable, windowAnimations, gravity);
    }

    @Override
    public void onContentViewCreated(View view) {
        // Both ids must exist in the content layout, since the listeners are set without null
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
                // The activity is started before dismiss, while the fragment is still attached and
                // getActivity returns its host.
                openCertificationFirst();
                dismiss();
                break;
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openCertificationFirst() {
        startActivity(new Intent(getActivity(), CertificationFirstActivity.class));
    }

    private void openIdentityCollect() {
        startActivity(new Intent(getActivity(), CertificationFirstActivity.class));
    }

    public static DialogBuilder<CertificationDialog> certificationBuilder() {
        return new DialogBuilder<CertificationDialog>(CertificationDialog.class);
    }
}
