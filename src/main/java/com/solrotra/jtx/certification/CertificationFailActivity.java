package com.solrotra.jtx.certification;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.jtx.R;

import java.util.HashMap;

/**
 * 实名认证失败页面
 */
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0006\u001a\u00020\u0007H\u0002J\b\u0010\b\u001a\u00020\u0007H\u0002J\b\u0010\t\u001a\u00020\u0007H\u0002J\b\u0010\n\u001a\u00020\u0007H\u0014J\b\u0010\u000b\u001a\u00020\fH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/solrotra/jtx/certification/CertificationFailActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "idCardNumber", "", "name", "addListener", "", "initData", "initTitle", "onInitView", "setLayoutId", "", "app_meizuRelease"})
public final class CertificationFailActivity extends MyBaseActivity {
    private HashMap viewCache;
    private String realName = "";
    private String idCardNumber = "";

    @Override // com.solrotra.commonlibrary.base.MyBaseActivity
    protected void onInitView() {
        getWindow().setSoftInputMode(32);
        AppManageHelper.finishActivity(FaceLiveVerifyActivity.class);
        initTitleBar();
        bindListeners();
        loadIntentExtras();
    }

    private final void loadIntentExtras() {
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("name");
            Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(\"name\")");
            this.realName = stringExtra;
            String stringExtra2 = getIntent().getStringExtra("idCardNumber");
            Intrinsics.checkExpressionValueIsNotNull(stringExtra2, "intent.getStringExtra(\"idCardNumber\")");
            this.idCardNumber = stringExtra2;
        }
    }

    private final void bindListeners() {
        ((TextView) findCachedView(R.id.restCertificateTV)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", CertificationFailActivity.this.realName);
                intent.putExtra("idCardNumber", CertificationFailActivity.this.idCardNumber);
                intent.putExtra("fromFailPage", true);
                ToastUtils.startActivity(CertificationFailActivity.this, FaceLiveVerifyActivity.class, intent);
            }
        });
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
        return R.layout.activity_certification_fail;
    }
}
