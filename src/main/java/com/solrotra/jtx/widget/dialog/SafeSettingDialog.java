/*
 * Invites the user to set up a gesture or fingerprint password, picking its message by whether the
 * device reports biometric hardware. Confirm opens the gesture settings screen, marked as opened
 * from a hint dialog, and then dismisses.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrotra.jtx.R;
import com.solrotra.jtx.my.setting.GestureSettingActivity;
import com.solrotra.jtx.my.setting.SafeSettingActivity;
import com.nestia.biometriclib.BiometricPromptManager;

@SuppressLint("ValidFragment")
public class SafeSettingDialog extends BaseFragDialog implements View.OnClickListener {
    public TextView contentText;
    public TextView cancelText;
    public TextView confirmText;
    public TextView noHintText;

    public static DialogBuilder<SafeSettingDialog> create() {
        return new DialogBuilder<>(SafeSettingDialog.class);
    }

    public SafeSettingDialog(Object mActivity, float mDimAmount, boolean mIsOutsideTouch, boolean mIsCancelable, int mGravity, int mAnim) {
        super(mActivity, mDimAmount, mIsOutsideTouch, mIsCancelable, mGravity, mAnim);
    }

    @Override
    public void onContentViewCreated(View root) {
        contentText = root.findViewById(R.id.tv_dialog_safe_setting_content);
        cancelText = root.findViewById(R.id.tv_dialog_safe_setting_cancel);
        confirmText = root.findViewById(R.id.tv_dialog_safe_setting_confirm);
        noHintText = root.findViewById(R.id.tv_dialog_safe_setting_nohint);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // If the host never sets its own listeners, taps on cancel or no-hint reach onClick, match
        // no case and do nothing.
        noHintText.setOnClickListener(this);

        // The manager is built from the host activity. When hardware is detected the prompt names
        // fingerprint as well as gesture; otherwise it names gesture only.
        BiometricPromptManager manager = BiometricPromptManager.from(getActivity());
        String content = manager.isHardwareDetected() ? "为保障您账号信息安全，邀请您设置手势或指纹密码，设置完成后打开APP需要验证手势或指纹登录，方便快捷。" : "为保障您账号信息安全，邀请您设置手势密码，设置完成后打开APP需要验证手势登录，方便快捷。";
        contentText.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Only confirm is handled here: the screen showing the dialog sets its own cancel and
        // no-hint listeners, which replace this one on those views.
        switch (v.getId()) {
            case R.id.tv_dialog_safe_setting_confirm:
                openGestureSettings();
                dismiss();
                break;
        }
    }

    private void openGestureSettings() {
        Intent intent = new Intent(getActivity(), GestureSettingActivity.class);
        // A boolean extra under the key fromHintDialog marks that the settings screen was opened
        // from this dialog.
        intent.putExtra("fromHintDialog", true);
        startActivity(intent);
    }

    private void openSafeSetting() {
        Intent intent = new Intent(getActivity(), SafeSettingActivity.class);
        startActivity(intent);
    }
}
