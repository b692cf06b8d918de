package com.solrotra.jtx.my.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.RxTimerUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.commonlibrary.util.ToastUtil;
import com.solrotra.commonlibrary.widget.dialog.LoadingDialog;
import com.solrotra.jtx.JtxBaseActivity;
import com.solrotra.jtx.R;
import com.solrotra.jtx.login.login.LoginActivity;
import com.nestia.biometriclib.BiometricPromptManager;
import com.android.framework.util.ToastUtils;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0002J\b\u0010\u000b\u001a\u00020\nH\u0016J\b\u0010\f\u001a\u00020\nH\u0002J\b\u0010\r\u001a\u00020\nH\u0002J\b\u0010\u000e\u001a\u00020\nH\u0002J\b\u0010\u000f\u001a\u00020\nH\u0014J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\u001a\u0010\u0012\u001a\u00020\n2\u0006\u0010\u0013\u001a\u00020\u00042\b\b\u0002\u0010\u0014\u001a\u00020\u0006H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015"}, d2 = {"Lcom/solrotra/jtx/my/setting/GestureSettingActivity;", "Lcom/solrotra/jtx/JtxBaseActivity;", "()V", "fromHintDialog", "", "lockPwd", "", "mCustomerLoadingDialog", "Lcom/solrotra/commonlibrary/widget/dialog/CustomerLoadingHorizontalDialog;", "dismissCustomerLoadingDialog", "", "finish", "finishVerifyActivity", "initTitle", "initView", "onInitView", "setLayoutId", "", "showCustomerLoadingDialog", "showMessage", "message", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 16})
public final class GestureSettingActivity extends JtxBaseActivity {
    public HashMap _$_findViewCache;
    public boolean fromHintDialog;
    public String lockPwd;
    public LoadingDialog mCustomerLoadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_gesture_setting;
    }

    @Override
    public void onInitView() {
        initTitle();
        initView();
        this.fromHintDialog = getIntent().getBooleanExtra("fromHintDialog", false);
    }

    @Override
    public void finish() {
        Activity findActivity = AppManageHelper.findActivity(LoginActivity.class);
        if (findActivity != null) {
            AppManageHelper.finishActivity(findActivity);
        }
        Activity findActivity2 = AppManageHelper.findActivity(LoginActivity.class);
        if (findActivity2 != null) {
            AppManageHelper.finishActivity(findActivity2);
        }
        finishVerifyActivity();
        super.finish();
    }

    private final void initView() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.sureLl);
        linearLayout.setVisibility(8);
        TextView textView = (TextView) findCachedView(R.id.tvStatus);
        textView.setText("请绘制手势密码");
        ((TextView) findCachedView(R.id.tvStatus)).setTextColor(getResources().getColor(R.color.color_333333));
        ((GestureLockView) findCachedView(R.id.gestureLockView)).setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onComplete(@NotNull String result) {
                if (StringUtil.isEmpty(result)) {
                    return;
                }
                // A gesture needs at least four points
                if (result.length() < 4) {
                    TextView statusView = (TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus);
                    statusView.setText("手势密码输入过短，至少经过4个点");
                    ((TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus))
                            .setTextColor(GestureSettingActivity.this.getResources().getColor(R.color.color_e30000));
                    RxTimerUtil.timer(1000L, new RxTimerUtil.IRxNext() {
                        @Override
                        public final void doNext(long number) {
                            TextView resetView = (TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus);
                            resetView.setText("请绘制手势密码");
                            ((TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus))
                                    .setTextColor(GestureSettingActivity.this.getResources().getColor(R.color.color_333333));
                        }
                    });
                    ((GestureLockView) GestureSettingActivity.this.findCachedView(R.id.gestureLockView)).showErrorStatus(1000L);
                    LinearLayout sureLayout = (LinearLayout) GestureSettingActivity.this.findCachedView(R.id.sureLl);
                    sureLayout.setVisibility(8);
                } else {
                    TextView statusView = (TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus);
                    statusView.setText("手势密码输入有效");
                    ((TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus))
                            .setTextColor(GestureSettingActivity.this.getResources().getColor(R.color.color_333333));
                    LinearLayout sureLayout = (LinearLayout) GestureSettingActivity.this.findCachedView(R.id.sureLl);
                    sureLayout.setVisibility(0);
                    GestureSettingActivity.access$setLockPwd$p(GestureSettingActivity.this, result);
                }
            }

            @Override
            public void onStarted() {}

            @Override
            public void onProgress(@NotNull String progress) {
            }
        });
        ((TextView) findCachedView(R.id.tvReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((GestureLockView) GestureSettingActivity.this.findCachedView(R.id.gestureLockView)).clearView();
                LinearLayout sureLayout = (LinearLayout) GestureSettingActivity.this.findCachedView(R.id.sureLl);
                sureLayout.setVisibility(8);
                TextView statusView = (TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus);
                statusView.setText("请绘制手势密码");
                ((TextView) GestureSettingActivity.this.findCachedView(R.id.tvStatus))
                        .setTextColor(GestureSettingActivity.this.getResources().getColor(R.color.color_333333));
            }
        });
        ((TextView) findCachedView(R.id.tvSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!TextUtils.isEmpty(GestureSettingActivity.access$getLockPwd$p(GestureSettingActivity.this))) {
                    GestureSettingActivity.access$showCustomerLoadingDialog(GestureSettingActivity.this, true, "保存中");
                    RxAnsyUtil.Companion companion = RxAnsyUtil.Companion;
                    StringBuilder builder = new StringBuilder().append(Constants.CACHE_GESTURE_STATUS);
                    UserInfo info = LoginUtil.USER_INFO;
                    companion.saveCacheBooleanData(builder.append(info != null ? Integer.valueOf(info.getId()) : null)
                            .toString(), true);
                    RxAnsyUtil.Companion companion1 = RxAnsyUtil.Companion;
                    StringBuilder builder1 = new StringBuilder().append(Constants.CACHE_GESTURE_PWD);
                    UserInfo info1 = LoginUtil.USER_INFO;
                    String key = builder1.append(info1 != null ? Integer.valueOf(info1.getId()) : null).toString();
                    String pwd = GestureSettingActivity.access$getLockPwd$p(GestureSettingActivity.this);
                    companion1.saveCacheData(key, pwd);
                    RxTimerUtil.timer(1000L, new RxTimerUtil.IRxNext() {
                        @Override
                        public final void doNext(long number) {
                            GestureSettingActivity.access$dismissCustomerLoadingDialog(GestureSettingActivity.this);
                            ToastUtil.toastSuccess(GestureSettingActivity.this, "手势设置成功，请牢记密码");
                            BiometricPromptManager manager = BiometricPromptManager.from(GestureSettingActivity.this);
                            boolean hardwareDetected = manager.isHardwareDetected();
                            // Continue to fingerprint setup when coming from the hint dialog on capable devices
                            if (GestureSettingActivity.access$getFromHintDialog$p(GestureSettingActivity.this) && hardwareDetected) {
                                ToastUtils.startActivity(GestureSettingActivity.this, FingerSettingActivity.class);
                            } else {
                                GestureSettingActivity.this.setResult(-1);
                                GestureSettingActivity.this.finish();
                            }
                        }
                    });
                }
            }
        });
    }

    private final void finishVerifyActivity() {
        if (AppManageHelper.findActivity(GestureVerifyActivity.class) != null) {
            AppManageHelper.finishActivity(GestureVerifyActivity.class);
        }
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        textView.setText("手势密码设置");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon((int) R.mipmap.ico_freeback);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    }

    private final void dismissCustomerLoadingDialog() {
        if (this.mCustomerLoadingDialog != null) {
            LoadingDialog dialog = this.mCustomerLoadingDialog;
            if (dialog.isShowing() && !isFinishing()) {
                LoadingDialog dialog2 = this.mCustomerLoadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        }
    }

    // Default-argument bridge: the message defaults to an empty string
    public static void showCustomerLoadingDialog$default(GestureSettingActivity gestureSettingActivity, boolean showMessage, String message, int mask, Object marker) {
        if ((mask & 2) != 0) {
            message = "";
        }
        gestureSettingActivity.showCustomerLoadingDialog(showMessage, message);
    }

    private final void showCustomerLoadingDialog(boolean showMessage, String message) {
        this.mCustomerLoadingDialog = new LoadingDialog.Builder(this).setShowMessage(showMessage).setMessage(message).setCancelable(false).setCanceledOnTouchOutside(false).create();
        if (!isFinishing()) {
            LoadingDialog dialog = this.mCustomerLoadingDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public View findCachedView(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final String access$getLockPwd$p(GestureSettingActivity gestureSettingActivity) {
        return gestureSettingActivity.lockPwd;
    }

    public static final void access$setLockPwd$p(GestureSettingActivity gestureSettingActivity, String str) {
        gestureSettingActivity.lockPwd = str;
    }

    public static final boolean access$getFromHintDialog$p(GestureSettingActivity gestureSettingActivity) {
        boolean z = gestureSettingActivity.fromHintDialog;
        return z;
    }

    public static final void access$setFromHintDialog$p(GestureSettingActivity gestureSettingActivity, boolean z) {
        gestureSettingActivity.fromHintDialog = z;
    }

    public static final void access$showCustomerLoadingDialog(GestureSettingActivity gestureSettingActivity, boolean showMessage, String message) {
        gestureSettingActivity.showCustomerLoadingDialog(showMessage, message);
    }

    public static final void access$dismissCustomerLoadingDialog(GestureSettingActivity gestureSettingActivity) {
        gestureSettingActivity.dismissCustomerLoadingDialog();
    }
}
