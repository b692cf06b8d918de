package com.solrotra.jtx.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.RxTimerUtil;
import com.solrotra.commonlibrary.util.ToastUtil;
import com.solrotra.jtx.JtxBaseActivity;
import com.solrotra.jtx.R;
import com.solrotra.jtx.widget.dialog.BaseFragDialog;
import com.nestia.biometriclib.BiometricPromptManager;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0007\u001a\u00020\bH\u0002J\b\u0010\t\u001a\u00020\bH\u0016J\b\u0010\n\u001a\u00020\bH\u0002J\b\u0010\u000b\u001a\u00020\bH\u0002J\b\u0010\f\u001a\u00020\bH\u0014J\b\u0010\r\u001a\u00020\u0006H\u0016J\b\u0010\u000e\u001a\u00020\bH\u0002J\b\u0010\u000f\u001a\u00020\bH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010"}, d2 = {"Lcom/solrotra/jtx/my/setting/FingerSettingActivity;", "Lcom/solrotra/jtx/JtxBaseActivity;", "()V", "mManager", "Lcom/nestia/biometriclib/BiometricPromptManager;", "verifyCount", "", "addListener", "", "finish", "initTitle", "initView", "onInitView", "setLayoutId", "showSkipFingerSettingDialog", "toFingerSettingActivity", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 16})
public final class FingerSettingActivity extends JtxBaseActivity {
    public HashMap _$_findViewCache;
    public BiometricPromptManager mManager;
    public int verifyCount;

    @Override
    public int setLayoutId() {
        return R.layout.activity_finger_setting;
    }

    @Override
    public void onInitView() {
        initTitle();
        initView();
        addListener();
    }

    @Override
    public void finish() {
        Activity findActivity = AppManageHelper.findActivity(GestureSettingActivity.class);
        if (findActivity != null) {
            AppManageHelper.finishActivity(findActivity);
        }
        super.finish();
    }

    private final void initView() {
        BiometricPromptManager from = BiometricPromptManager.from(this);
        this.mManager = from;
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        textView.setText("指纹登录验证");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon((int) R.mipmap.ico_freeback);
        TextView textView2 = (TextView) findCachedView(R.id.textRight);
        textView2.setVisibility(8);
        ImageView imageView = (ImageView) findCachedView(R.id.imgRight);
        imageView.setVisibility(8);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    }

    private final void addListener() {
        ((LinearLayout) findCachedView(R.id.fingerView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (FingerSettingActivity.access$getMManager$p(FingerSettingActivity.this).isBiometricPromptEnable()) {
                    FingerSettingActivity.access$getMManager$p(FingerSettingActivity.this)
                            .authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onError(int code, @Nullable String errorMessage) {
                            FingerSettingActivity.access$setVerifyCount$p(FingerSettingActivity.this, 0);
                        }

                        @Override
                        public void onFailed() {
                            FingerSettingActivity activity = FingerSettingActivity.this;
                            FingerSettingActivity.access$setVerifyCount$p(activity, FingerSettingActivity.access$getVerifyCount$p(activity) + 1);
                            // After three failed attempts the screen closes shortly
                            if (FingerSettingActivity.access$getVerifyCount$p(FingerSettingActivity.this) >= 3) {
                                RxTimerUtil.timer(800L, new RxTimerUtil.IRxNext() {
                                    @Override
                                    public final void doNext(long number) {
                                        FingerSettingActivity.this.finish();
                                    }
                                });
                                FingerSettingActivity.access$setVerifyCount$p(FingerSettingActivity.this, 0);
                            }
                        }

                        @Override
                        public void onSucceeded() {
                            ToastUtil.toastSuccess(FingerSettingActivity.this, "指纹设置成功");
                            RxAnsyUtil.Companion companion = RxAnsyUtil.Companion;
                            StringBuilder builder = new StringBuilder().append(Constants.CACHE_BIOMETRIC_STATUS);
                            UserInfo info = LoginUtil.USER_INFO;
                            companion.saveCacheBooleanData(builder.append(info != null ? Integer.valueOf(info.getId())
                                    : null).toString(), true);
                            RxTimerUtil.timer(800L, new RxTimerUtil.IRxNext() {
                                @Override
                                public final void doNext(long number) {
                                    FingerSettingActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {}

                        @Override
                        public void onUsePassword() {}
                    });
                } else {
                    FingerSettingActivity.access$showSkipFingerSettingDialog(FingerSettingActivity.this);
                }
            }
        });
    }

    private final void toFingerSettingActivity() {
        startActivity(new Intent("android.settings.SETTINGS"));
    }

    private final void showSkipFingerSettingDialog() {
        BaseFragDialog skipDialog = (BaseFragDialog) BaseFragDialog.builder().setContent(Integer.valueOf(R.layout.dialog_skip_fingerprint)).setCancelable(true).setGravity(17).create();
        skipDialog.setOnViewClickListener(R.id.tv_dialog_skip_finger_cancel, new SkipDialogCancelListener(skipDialog));
        skipDialog.setOnViewClickListener(R.id.tv_dialog_skip_finger_confirm, new BaseFragDialog.OnViewClickListener() {
            @Override
            public final void onViewClick(BaseFragDialog dialog, View view) {
                FingerSettingActivity.access$toFingerSettingActivity(FingerSettingActivity.this);
                skipDialog.dismiss();
            }
        });
        skipDialog.show(getSupportFragmentManager(), "skip_fingerprint");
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

    public static final BiometricPromptManager access$getMManager$p(FingerSettingActivity fingerSettingActivity) {
        BiometricPromptManager biometricPromptManager = fingerSettingActivity.mManager;
        return biometricPromptManager;
    }

    public static final void access$setMManager$p(FingerSettingActivity fingerSettingActivity, BiometricPromptManager biometricPromptManager) {
        fingerSettingActivity.mManager = biometricPromptManager;
    }

    public static final int access$getVerifyCount$p(FingerSettingActivity fingerSettingActivity) {
        return fingerSettingActivity.verifyCount;
    }

    public static final void access$setVerifyCount$p(FingerSettingActivity fingerSettingActivity, int i2) {
        fingerSettingActivity.verifyCount = i2;
    }

    public static final void access$toFingerSettingActivity(FingerSettingActivity fingerSettingActivity) {
        fingerSettingActivity.toFingerSettingActivity();
    }

    public static final void access$showSkipFingerSettingDialog(FingerSettingActivity fingerSettingActivity) {
        fingerSettingActivity.showSkipFingerSettingDialog();
    }
}
