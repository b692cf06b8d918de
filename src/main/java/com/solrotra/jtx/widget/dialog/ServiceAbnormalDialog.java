/*
 * Shows a notice whose detail row and sure button both just dismiss it; no other action is wired
 * to them.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotra.jtx.R;

@SuppressLint("ValidFragment")
public class ServiceAbnormalDialog extends BaseFragDialog implements View.OnClickListener {

    public TextView sureText;
    public LinearLayout detailLayout;

    public static DialogBuilder<ServiceAbnormalDialog> create() {
        return new DialogBuilder<>(ServiceAbnormalDialog.class);
    }

    public ServiceAbnormalDialog(Object mActivity, float mDimAmount, boolean mIsOutsideTouch, boolean mIsCancelable, int mGravity, int mAnim) {
        super(mActivity, mDimAmount, mIsOutsideTouch, mIsCancelable, mGravity, mAnim);
    }

    @Override
    public void onContentViewCreated(View root) {
        detailLayout = (LinearLayout) root.findViewById(R.id.dialog_abnormal_detail_ll);
        sureText = root.findViewById(R.id.tv_dialog_service_abnormal_sure);
        // The whole detail row is made clickable, not just a text view inside it.
        detailLayout.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids share one case, so the detail row opens nothing further and closes the dialog
        // exactly like the sure button.
        switch (v.getId()) {
            case R.id.dialog_abnormal_detail_ll:
            case R.id.tv_dialog_service_abnormal_sure:
                dismiss();
                break;
        }
    }
}
