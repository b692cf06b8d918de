package com.solrotra.jtx.my;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.commonlibrary.widget.DividerGridItemDecoration;
import com.solrotra.jtx.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\b\u001a\u00020\tH\u0002J\b\u0010\n\u001a\u00020\tH\u0002J\b\u0010\u000b\u001a\u00020\tH\u0002J\b\u0010\f\u001a\u00020\tH\u0002J\b\u0010\r\u001a\u00020\tH\u0014J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\u0018\u0010\u0010\u001a\u00020\t2\u000e\u0010\u0011\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006H\u0002R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/solrotra/jtx/my/LivingPaymentActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "mAdapter", "Lcom/solrotra/jtx/my/LivingPaymentAdapter;", "mData", "", "Lcom/solrotra/commonlibrary/domain/Channel;", "initRecycleView", "", "initTitle", "initView", "loadData", "onInitView", "setLayoutId", "", "showView", "data", "app_meizuRelease"})
public final class LivingPaymentActivity extends MyBaseActivity {
    private HashMap _$_findViewCache;
    private List<Channel> mData;
    private LivingPaymentAdapter mAdapter;

    @Override
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    private final void showView(@Nullable List<Channel> data) {
        this.mData = data;
        LivingPaymentAdapter livingPaymentAdapter = this.mAdapter;
        if (livingPaymentAdapter != null) {
            livingPaymentAdapter.setData(this.mData);
        }
        LivingPaymentAdapter livingPaymentAdapter2 = this.mAdapter;
        if (livingPaymentAdapter2 != null) {
            livingPaymentAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_living_payment;
    }

    @Override
    protected void onInitView() {
        initTitle();
        initRecycleView();
        initView();
        loadData();
    }

    private final void initView() {
        TextView textCity = (TextView) findCachedView(R.id.textCity);
        Intrinsics.checkExpressionValueIsNotNull(textCity, "textCity");
        textCity.setText(StringUtil.isEmpty(Constants.CURR_SELECT_CITY) ? "未定位" : Constants.CURR_SELECT_CITY);
    }

    private final void loadData() {
        showLoading();
        Map map = new HashMap();
        map.put("cityCode", String.valueOf(Constants.CURR_SELECT_CITY_CODE));
        RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().getLifepayapp(String.valueOf(Constants.CURR_SELECT_CITY_CODE)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new ChannelsLoadedCallback(), new LoadErrorCallback());
    }

    private final void initRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(layoutManager);
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new DividerGridItemDecoration(this));
        this.mAdapter = new LivingPaymentAdapter(this.mData);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(this.mAdapter);
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textCenterTitle = (TextView) findCachedView(R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textCenterTitle, "textCenterTitle");
        textCenterTitle.setText("生活缴费");
        TextView textRight = (TextView) findCachedView(R.id.textRight);
        Intrinsics.checkExpressionValueIsNotNull(textRight, "textRight");
        textRight.setText("缴费记录");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
        ((TextView) findCachedView(R.id.textRight)).setTextColor(getResources().getColor(R.color.color_0079FE));
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();
    }

    @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/domain/EntityRows;", "Lcom/solrotra/commonlibrary/domain/Channel;", "kotlin.jvm.PlatformType", "invoke"})
    private final class ChannelsLoadedCallback extends Lambda implements Function1 {

        ChannelsLoadedCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onRowsLoaded((EntityRows) obj);
            return Unit.INSTANCE;
        }

        public final void onRowsLoaded(EntityRows<Channel> entityRows) {
            hideLoading();
            showView(entityRows.getData().getRows());
        }
    }

    @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/network/subscriber/ExceptionHandle$ResponeThrowable;", "invoke"})
    private final class LoadErrorCallback extends Lambda implements Function1 {

        LoadErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onLoadError((ExceptionHandle.ResponeThrowable) obj);
            return Unit.INSTANCE;
        }

        public final void onLoadError(@NotNull ExceptionHandle.ResponeThrowable it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Toast with the default duration
            ToastUtils.showToast(LivingPaymentActivity.this, it.getMessage());
            hideLoading();
        }
    }
}
