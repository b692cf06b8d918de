package com.solrotra.gjt.home.attendance;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.gjt.R;
import com.solrotra.gjt.domain.GjtAttendance;

import java.util.HashMap;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0002J\b\u0010\u0007\u001a\u00020\u0006H\u0002J\b\u0010\b\u001a\u00020\u0006H\u0002J\b\u0010\t\u001a\u00020\u0006H\u0014J\b\u0010\n\u001a\u00020\u000bH\u0016R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/solrotra/gjt/home/attendance/GjtAttendanceDetailActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "mData", "Lcom/solrotra/gjt/domain/GjtAttendance;", "getIntentData", "", "initTitle", "initView", "onInitView", "setLayoutId", "", "gjt_release"})
public final class GjtAttendanceDetailActivity extends MyBaseActivity {
    private GjtAttendance mData;
    private HashMap viewCache;

    @Override
    public int setLayoutId() {
        return R.layout.activity_gjt_attendance_detial;
    }

    @Override
    protected void onInitView() {
        initTitle();
        getIntentData();
        initView();
    }

    private final void initView() {
        TextView textName = (TextView) findCachedView(R.id.textName);
        Intrinsics.checkExpressionValueIsNotNull(textName, "textName");
        GjtAttendance gjtAttendance = this.mData;
        String str = null;
        textName.setText(gjtAttendance != null ? gjtAttendance.getName() : null);
        TextView textIdcard = (TextView) findCachedView(R.id.textIdcard);
        Intrinsics.checkExpressionValueIsNotNull(textIdcard, "textIdcard");
        GjtAttendance gjtAttendance2 = this.mData;
        textIdcard.setText(gjtAttendance2 != null ? gjtAttendance2.getIdCard() : null);
        TextView textObject = (TextView) findCachedView(R.id.textObject);
        Intrinsics.checkExpressionValueIsNotNull(textObject, "textObject");
        GjtAttendance gjtAttendance3 = this.mData;
        textObject.setText(gjtAttendance3 != null ? gjtAttendance3.getObjectName() : null);
        TextView textCom = (TextView) findCachedView(R.id.textCom);
        Intrinsics.checkExpressionValueIsNotNull(textCom, "textCom");
        GjtAttendance gjtAttendance4 = this.mData;
        textCom.setText(gjtAttendance4 != null ? gjtAttendance4.getCompanyName() : null);
        TextView textWorkType = (TextView) findCachedView(R.id.textWorkType);
        Intrinsics.checkExpressionValueIsNotNull(textWorkType, "textWorkType");
        GjtAttendance gjtAttendance5 = this.mData;
        textWorkType.setText(gjtAttendance5 != null ? gjtAttendance5.getWorkType() : null);
        TextView textWorkName = (TextView) findCachedView(R.id.textWorkName);
        Intrinsics.checkExpressionValueIsNotNull(textWorkName, "textWorkName");
        GjtAttendance gjtAttendance6 = this.mData;
        textWorkName.setText(gjtAttendance6 != null ? gjtAttendance6.getWorkName() : null);
        TextView textPassTime = (TextView) findCachedView(R.id.textPassTime);
        Intrinsics.checkExpressionValueIsNotNull(textPassTime, "textPassTime");
        GjtAttendance gjtAttendance7 = this.mData;
        textPassTime.setText(gjtAttendance7 != null ? gjtAttendance7.getPassTime() : null);
        TextView textDirection = (TextView) findCachedView(R.id.textDirection);
        Intrinsics.checkExpressionValueIsNotNull(textDirection, "textDirection");
        GjtAttendance gjtAttendance8 = this.mData;
        if (gjtAttendance8 != null) {
            str = gjtAttendance8.getDirection();
        }
        textDirection.setText(Intrinsics.areEqual(str, "in") ? "进场" : "出场");
    }

    private final void getIntentData() {
        this.mData = (GjtAttendance) getIntent().getParcelableExtra("GjtAttendance");
        if (this.mData == null) {
            ToastUtils.showToast(this, "参数错误，请稍后重试");
            finish();
        }
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textCenterTitle = (TextView) findCachedView(R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textCenterTitle, "textCenterTitle");
        textCenterTitle.setText("考勤详情");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon((int) R.mipmap.ico_freeback);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
