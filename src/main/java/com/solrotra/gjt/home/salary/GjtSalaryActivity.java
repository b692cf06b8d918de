package com.solrotra.gjt.home.salary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.android.framework.util.ToastUtils;
import com.github.richardwrq.krouter.annotation.Route;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.krouter.RouterPath;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.YMEventUtil;
import com.solrotra.gjt.R;
import com.solrotra.gjt.domain.GjtSalary;
import com.solrotra.gjt.network.GjtNetWorkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\b\u0010\u0010\u001a\u00020\u000fH\u0002J\u0010\u0010\u0011\u001a\u00020\u000f2\u0006\u0010\u0012\u001a\u00020\rH\u0002J\b\u0010\u0013\u001a\u00020\u000fH\u0014J\b\u0010\u0014\u001a\u00020\u000fH\u0014J\b\u0010\u0015\u001a\u00020\u000fH\u0014J\u0010\u0010\u0016\u001a\u00020\u000f2\u0006\u0010\u0017\u001a\u00020\rH\u0002J\b\u0010\u0018\u001a\u00020\rH\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0016\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019", d2 = {"Lcom/solrotra/gjt/home/salary/GjtSalaryActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "mAdapter", "Lcom/solrotra/gjt/home/salary/GjtSalaryAdapter;", "getMAdapter", "()Lcom/solrotra/gjt/home/salary/GjtSalaryAdapter;", "setMAdapter", "(Lcom/solrotra/gjt/home/salary/GjtSalaryAdapter;)V", "mData", "", "Lcom/solrotra/gjt/domain/GjtSalary;", "mPage", "", "initRecycleView", "", "initTitle", "loadData", "loadType", "onInitView", "onLoadMore", "onRefresh", "setEmptyViewVisable", "code", "setLayoutId", "gjt_release"})
@Route(path = RouterPath.GJT_SALARY)
public final class GjtSalaryActivity extends MyBaseActivity
{
    @NotNull
    public GjtSalaryAdapter mAdapter;
    private List<GjtSalary> mData;
    private int mPage;
    private HashMap viewCache;

    @Override
    public int setLayoutId() {
        return R.layout.activity_gjt_salary;
    }

    @NotNull
    public final GjtSalaryAdapter getMAdapter() {
        final GjtSalaryAdapter mAdapter = this.mAdapter;
        if (mAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        return mAdapter;
    }

    public final void setMAdapter(@NotNull final GjtSalaryAdapter mAdapter) {
        Intrinsics.checkParameterIsNotNull(mAdapter, "<set-?>");
        this.mAdapter = mAdapter;
    }

    @Override
    protected void onInitView() {
        this.initTitle();
        this.initRecycleView();
        MobclickAgent.onEvent((Context)this, YMEventUtil.Cont.getEVENT_ID_INTO_GIT_SALARY());
        final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)this.findCachedView((int)R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        this.initRefreshLayout((SmartRefreshLayout)smartRefreshLayout, true);
        this.loadData(Constants.LOAD_TYPE_REFRESH);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        this.loadData(Constants.LOAD_TYPE_REFRESH);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        this.loadData(Constants.LOAD_TYPE_MORE);
    }

    private final void loadData(final int n) {
        final int lastPage = this.mPage;
        if (n == Constants.LOAD_TYPE_MORE) {
            ++this.mPage;
        }
        else {
            this.mPage = 0;
        }
        this.showLoading();
        final Observable request = GjtNetWorkUtil.Companion.create().getSalaryList(this.mPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(request, "GjtNetWorkUtil.create().\u2026dSchedulers.mainThread())");
        @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/domain/EntityRows;", "Lcom/solrotra/gjt/domain/GjtSalary;", "kotlin.jvm.PlatformType", "invoke"})
        final class SuccessCallback extends Lambda implements Function1
        {
            @Override
            public Object invoke(final Object o) {
                this.onSuccess((EntityRows<GjtSalary>)o);
                return Unit.INSTANCE;
            }

            public final void onSuccess(final EntityRows<GjtSalary> entityRows) {
                GjtSalaryActivity.this.hideLoading();
                GjtSalaryActivity.this.finishRefresh();
                if (GjtSalaryActivity.this.mPage == 0) {
                    final List currentData = GjtSalaryActivity.this.mData;
                    if (currentData != null) {
                        currentData.clear();
                    }
                    GjtSalaryActivity.this.mData = entityRows.getData().getRows();
                }
                else if (GjtSalaryActivity.this.mData == null) {
                    GjtSalaryActivity.this.mData = entityRows.getData().getRows();
                }
                else if (entityRows.getData().getRows() != null) {
                    final List currentData2 = GjtSalaryActivity.this.mData;
                    if (currentData2 != null) {
                        final List<GjtSalary> rows = entityRows.getData().getRows();
                        if (rows == null) {
                            Intrinsics.throwNpe();
                        }
                        currentData2.addAll((Collection)rows);
                    }
                }
                else {
                    // No further page: notify and step the page counter back.
                    ToastUtils.showToast(GjtSalaryActivity.this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u5566");
                    final GjtSalaryActivity activity = GjtSalaryActivity.this;
                    activity.mPage = activity.mPage - 1;
                }
                GjtSalaryActivity.this.getMAdapter().setMData(GjtSalaryActivity.this.mData);
                GjtSalaryActivity.this.getMAdapter().notifyDataSetChanged();
                GjtSalaryActivity.this.setEmptyViewVisable(entityRows.getCode());
            }

            SuccessCallback() {
                super(1);
            }
        }
        @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/network/subscriber/ExceptionHandle$ResponeThrowable;", "invoke"})
        final class ErrorCallback extends Lambda implements Function1
        {
            @Override
            public Object invoke(final Object o) {
                this.onError((ExceptionHandle.ResponeThrowable)o);
                return Unit.INSTANCE;
            }

            public final void onError(@NotNull final ExceptionHandle.ResponeThrowable responseThrowable) {
                Intrinsics.checkParameterIsNotNull(responseThrowable, "it");
                GjtSalaryActivity.this.hideLoading();
                GjtSalaryActivity.this.finishRefresh();
                ToastUtils.showToast(GjtSalaryActivity.this, responseThrowable.getMessage());
                GjtSalaryActivity.this.mPage = lastPage;
                GjtSalaryActivity.this.setEmptyViewVisable(responseThrowable.getCode());
            }

            ErrorCallback() {
                super(1);
            }
        }
        RxExtensionsKt.mySubscribe(request, (Function1)new SuccessCallback(), (Function1)new ErrorCallback());
    }

    private final void setEmptyViewVisable(final int n) {
        if (this.mData == null) {
            final FrameLayout frameLayout = (FrameLayout)this.findCachedView((int)R.id.layoutContent);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "layoutContent");
            this.showEmptyView((ViewGroup)frameLayout, n);
        }
        else {
            final List<GjtSalary> mData = this.mData;
            if (mData == null) {
                Intrinsics.throwNpe();
            }
            if (mData.size() == 0) {
                final FrameLayout frameLayout2 = (FrameLayout)this.findCachedView((int)R.id.layoutContent);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "layoutContent");
                this.showEmptyView((ViewGroup)frameLayout2, n);
            }
            else {
                this.hideEmptyView();
            }
        }
    }

    private final void initRecycleView() {
        final LinearLayoutManager layout = new LinearLayoutManager((Context)this, 1, false);
        final RecyclerView recyclerView = (RecyclerView)this.findCachedView((int)R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycleView");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)layout);
        this.mAdapter = new GjtSalaryAdapter(this.mData);
        final RecyclerView recyclerView2 = (RecyclerView)this.findCachedView((int)R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recycleView");
        final GjtSalaryAdapter mAdapter = this.mAdapter;
        if (mAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recyclerView2.setAdapter((RecyclerView.Adapter)mAdapter);
    }

    private final void initTitle() {
        final Toolbar toolbar = (Toolbar)this.findCachedView((int)R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        final TextView textView = (TextView)this.findCachedView((int)R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textCenterTitle");
        textView.setText("\u5de5\u8d44\u67e5\u8be2");
        this.setSupportActionBar((Toolbar)this.findCachedView((int)R.id.toolbar));
        this.getImmersionBar().titleBar((Toolbar)this.findCachedView((int)R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById = (View)this.viewCache.get(id);
        if (viewById == null) {
            viewById = this.findViewById(id);
            this.viewCache.put(id, viewById);
        }
        return viewById;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
