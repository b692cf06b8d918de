package com.solrotra.jtx.certification;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.jtx.R;

import java.util.HashMap;

/**
 * 实名认证获取帮助成功页面
 */
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0002J\b\u0010\u0005\u001a\u00020\u0004H\u0002J\b\u0010\u0006\u001a\u00020\u0004H\u0014J\b\u0010\u0007\u001a\u00020\bH\u0016\u00a8\u0006\t", d2 = {"Lcom/solrotra/jtx/certification/CertificationHelpSuccessActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "addListener", "", "initTitle", "onInitView", "setLayoutId", "", "app_meizuRelease"})
public final class CertificationHelpSuccessActivity extends MyBaseActivity {
    private HashMap viewCache;

    @Override // com.solrotra.commonlibrary.base.MyBaseActivity
    protected void onInitView() {
        getWindow().setSoftInputMode(32);
        initTitleBar();
        bindListeners();
    }

    private final void bindListeners() {
        ((TextView) findCachedView(R.id.backHomeTV)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CertificationHelpSuccessActivity.this.finish();
            }
        });
    }

    private final void initTitleBar() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textCenterTitle");
        textView.setText("获取帮助");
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
        return R.layout.activity_certification_help_success;
    }
}
