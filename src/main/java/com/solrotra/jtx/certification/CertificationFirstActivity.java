package com.solrotra.jtx.certification;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.jtx.R;
import com.solrotra.jtx.dsBridge.BridgeEvent;
import com.solrotra.jtx.dsBridge.DsBridgeActions;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0002J\b\u0010\u0005\u001a\u00020\u0004H\u0002J\b\u0010\u0006\u001a\u00020\u0004H\u0014J\u0018\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016J\b\u0010\r\u001a\u00020\nH\u0016\u00a8\u0006\u000e", d2 = {"Lcom/solrotra/jtx/certification/CertificationFirstActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "addListener", "", "initTitle", "onInitView", "onKeyDown", "", "keyCode", "", "event", "Landroid/view/KeyEvent;", "setLayoutId", "app_meizuRelease"})
public final class CertificationFirstActivity extends MyBaseActivity {
    private HashMap viewCache;

    @Override // com.solrotra.commonlibrary.base.MyBaseActivity
    protected void onInitView() {
        getWindow().setSoftInputMode(32);
        initTitleBar();
        bindListeners();
    }

    private final void bindListeners() {
        ((TextView) findCachedView(R.id.certificationSureTv)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ToastUtils.startActivity(CertificationFirstActivity.this, CertificationSecondActivity.class);
            }
        });
        ((TextView) findCachedView(R.id.certificationCancelTv)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.ACTION_CERTIFICATION, "实名认证失败", null, null));
                EventBus.getDefault().post(new MessageEvent(CertificationSuccessActivity.certificationEventCode(false), "实名认证失败", null));
                CertificationFirstActivity.this.finish();
            }
        });
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, @NotNull KeyEvent keyEvent) {
        Intrinsics.checkParameterIsNotNull(keyEvent, "event");
        // 屏蔽菜单键
        if (keyEvent.getKeyCode() == 82) {
            return true;
        }
        // 返回键按认证失败处理
        if (keyEvent.getKeyCode() == 4) {
            EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.ACTION_CERTIFICATION, "实名认证失败", null, null));
            EventBus.getDefault().post(new MessageEvent(CertificationSuccessActivity.certificationEventCode(false), "实名认证失败", null));
            finish();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    private final void initTitleBar() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textCenterTitle");
        textView.setText("实名认证");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EventBus.getDefault().post(new BridgeEvent(DsBridgeActions.ACTION_CERTIFICATION, "实名认证失败", null, null));
                EventBus.getDefault().post(new MessageEvent(CertificationSuccessActivity.certificationEventCode(false), "实名认证失败", null));
                CertificationFirstActivity.this.finish();
            }
        });
    }

    @Override // com.solrotra.commonlibrary.base.MyBaseActivity
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // com.solrotra.commonlibrary.base.MyBaseActivity
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override // com.solrotra.commonlibrary.base.MyBaseActivity
    public int setLayoutId() {
        return R.layout.activity_certification_first;
    }
}
