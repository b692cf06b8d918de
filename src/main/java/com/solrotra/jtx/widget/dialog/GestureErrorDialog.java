/*
 * Shows a fixed message that the gesture password is no longer valid. Cancel just dismisses;
 * confirm opens the gesture settings screen and then dismisses. The text, cancel and confirm views
 * are found by the safe-setting dialog's view ids.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrotra.jtx.R;
import com.solrotra.jtx.my.setting.GestureSettingActivity;

@SuppressLint("ValidFragment")
public class GestureErrorDialog extends BaseFragDialog implements View.OnClickListener {
    public TextView contentText;
    public TextView cancelText;
    public TextView confirmText;

    public static DialogBuilder<GestureErrorDialog> create() {
        return new DialogBuilder<>(GestureErrorDialog.class);
    }

    public GestureErrorDialog(Object mActivity, float mDimAmount, boolean mIsOutsideTouch, boolean mIsCancelable, int mGravity, int mAnim) {
        super(mActivity, mDimAmount, mIsOutsideTouch, mIsCancelable, mGravity, mAnim);
    }

    @Override
    public void onContentViewCreated(View root) {
        contentText = root.findViewById(R.id.tv_dialog_safe_setting_content);
        cancelText = root.findViewById(R.id.tv_dialog_safe_setting_cancel);
        confirmText = root.findViewById(R.id.tv_dialog_safe_setting_confirm);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // The message is set in code and replaces any text the layout gives the content view.
        contentText.setText("您的手势密码已失效，可再次进行设置。");
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and confirm views are given this listener, so no other id reaches this
        // switch.
        switch (v.getId()){
            case R.id.tv_dialog_safe_setting_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_safe_setting_confirm:
                openGestureSettings();
                dismiss();
                break;
        }
    }

    private void openGestureSettings(){
        Intent intent = new Intent(getActivity(), GestureSettingActivity.class);
        startActivity(intent);
    }

}
