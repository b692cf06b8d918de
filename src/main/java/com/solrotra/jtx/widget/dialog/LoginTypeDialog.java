/*
 * Lets the user switch to another login method: fingerprint, gesture or account. When the content
 * view is built, the fingerprint and gesture rows are shown only if the logged-in user has those
 * methods enabled in shared preferences. The account row is always shown first, and then the row
 * for loginType, the method already in use, is hidden. Picking an option starts the matching login
 * activity and finishes the host activity; cancel only dismisses.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solrotra.commonlibrary.base.BaseApplication;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.R;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.login.login.LoginWithFingerActivity;
import com.solrotra.jtx.login.login.LoginWithGestureActivity;

import java.util.Objects;

@SuppressLint("ValidFragment")
public class LoginTypeDialog extends BaseFragDialog implements View.OnClickListener {
    public TextView fingerText;
    public TextView gestureText;
    public TextView accountText;
    public TextView cancelText;
    public LinearLayout fingerLayout;
    public LinearLayout gestureLayout;
    public LinearLayout accountLayout;
    public View rootView;

    /**
     * Must be set through setLoginType before onContentViewCreated runs to affect which option is hidden.
     */
    public LoginType loginType = LoginType.ACCOUNT;

    /**
     * The int given to each constant is not stored, so only the constant itself, as matched by the
     * switch below, carries meaning.
     */
    public enum LoginType {
        FINGER(0),
        GESTURE(1),
        ACCOUNT(2);

        LoginType(int value) {}
    }

    public static DialogBuilder<LoginTypeDialog> create() {
        return new DialogBuilder<>(LoginTypeDialog.class);
    }

    public LoginTypeDialog(Object mActivity, float mDimAmount, boolean mIsOutsideTouch, boolean mIsCancelable, int mGravity, int mAnim) {
        super(mActivity, mDimAmount, mIsOutsideTouch, mIsCancelable, mGravity, mAnim);
    }

    @Override
    public void onContentViewCreated(View root) {
        rootView = root;
        fingerText = rootView.findViewById(R.id.tv_dialog_login_type_finger);
        gestureText = rootView.findViewById(R.id.tv_dialog_login_type_gesture);
        accountText = rootView.findViewById(R.id.tv_dialog_login_type_account);
        cancelText = rootView.findViewById(R.id.tv_dialog_login_type_cancel);
        fingerLayout = rootView.findViewById(R.id.ll_dialog_login_type_finger);
        gestureLayout = rootView.findViewById(R.id.ll_dialog_login_type_gesture);
        accountLayout = rootView.findViewById(R.id.ll_ll_dialog_login_type_account);
        fingerText.setOnClickListener(this);
        gestureText.setOnClickListener(this);
        accountText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        boolean biometricStatus = false;
        boolean isOpenGestureStatus = false;
        // Without a logged-in user both flags stay false, so with the default ACCOUNT type every
        // option row ends up hidden and only cancel is left.
        if (LoginUtil.USER_INFO != null) {
            // Each flag is stored per user under a key built from a fixed prefix plus the user id,
            // and it reads as false when the key is absent.
            biometricStatus = new SharedPreXML(BaseApplication.getInstance()).getBoolean(Constants.CACHE_BIOMETRIC_STATUS + LoginUtil.USER_INFO.getId(), false);
            isOpenGestureStatus = new SharedPreXML(BaseApplication.getInstance()).getBoolean(Constants.CACHE_GESTURE_STATUS + LoginUtil.USER_INFO.getId(), false);
        }
        if (biometricStatus) {
            fingerLayout.setVisibility(View.VISIBLE);
        }else {
            fingerLayout.setVisibility(View.GONE);
        }
        if (isOpenGestureStatus) {
            gestureLayout.setVisibility(View.VISIBLE);
        }else {
            gestureLayout.setVisibility(View.GONE);
        }
        // The account row is made visible first so the switch below can still hide it when account
        // login is the current type.
        accountLayout.setVisibility(View.VISIBLE);
        // Hide the option for the login type currently in use
        switch (loginType) {
            case FINGER:
                fingerLayout.setVisibility(View.GONE);
                break;
            case GESTURE:
                gestureLayout.setVisibility(View.GONE);
                break;
            case ACCOUNT:
                accountLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * A ColorDrawable of 0 is fully transparent, so the layout's own background shows through. The
     * window spans the full width while its height wraps the content.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Each login choice opens its screen and closes the host. The finger case dismisses before
        // opening; the other two dismiss after.
        switch (v.getId()) {
            case R.id.tv_dialog_login_type_finger:
                dismiss();
                openFingerLogin();
                break;
            case R.id.tv_dialog_login_type_gesture:
                openGestureLogin();
                dismiss();
                break;
            case R.id.tv_dialog_login_type_account:
                openAccountLogin();
                dismiss();
                break;
            case R.id.tv_dialog_login_type_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Finishing the host activity removes the current screen, so going back from the new login
     * screen does not return to it. requireNonNull throws if the fragment is no longer attached to
     * an activity.
     */
    private void openFingerLogin() {
        startActivity(new Intent(getActivity(), LoginWithFingerActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }

    private void openGestureLogin() {
        startActivity(new Intent(getActivity(), LoginWithGestureActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }

    private void openAccountLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }
}
