package com.solrotra.gjt.home.attendance;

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
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.YMEventUtil;
import com.solrotra.gjt.R;
import com.solrotra.gjt.domain.GjtAttendance;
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

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\b\u0010\u0010\u001a\u00020\u000fH\u0002J\u0010\u0010\u0011\u001a\u00020\u000f2\u0006\u0010\u0012\u001a\u00020\rH\u0002J\b\u0010\u0013\u001a\u00020\u000fH\u0014J\b\u0010\u0014\u001a\u00020\u000fH\u0014J\b\u0010\u0015\u001a\u00020\u000fH\u0014J\u0010\u0010\u0016\u001a\u00020\u000f2\u0006\u0010\u0017\u001a\u00020\rH\u0002J\b\u0010\u0018\u001a\u00020\rH\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0016\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0019", d2 = {"Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "mAdapter", "Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordAdapter;", "getMAdapter", "()Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordAdapter;", "setMAdapter", "(Lcom/solrotra/gjt/home/attendance/GjtAttendanceRecordAdapter;)V", "mData", "", "Lcom/solrotra/gjt/domain/GjtAttendance;", "mPage", "", "initRecycleView", "", "initTitle", "loadData", "loadType", "onInitView", "onLoadMore", "onRefresh", "setEmptyViewVisable", "code", "setLayoutId", "gjt_release"})
public final class GjtAttendanceRecordActivity extends MyBaseActivity {
    @NotNull
    public GjtAttendanceRecordAdapter mAdapter;
    private int mPage;
    private List<GjtAttendance> mData;
    private HashMap viewCache;

    public final void setMAdapter(@NotNull GjtAttendanceRecordAdapter gjtAttendanceRecordAdapter) {
        Intrinsics.checkParameterIsNotNull(gjtAttendanceRecordAdapter, "<set-?>");
        this.mAdapter = gjtAttendanceRecordAdapter;
    }

    @NotNull
    public final GjtAttendanceRecordAdapter getMAdapter() {
        GjtAttendanceRecordAdapter gjtAttendanceRecordAdapter = this.mAdapter;
        if (gjtAttendanceRecordAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        return gjtAttendanceRecordAdapter;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_gjt_attendance_record;
    }

    @Override
    protected void onInitView() {
        initTitle();
        initRecycleView();
        MobclickAgent.onEvent((Context) this, YMEventUtil.Cont.getEVENT_ID_INTO_GIT_ATTENDANCE());
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        initRefreshLayout(refreshLayout, true);
        loadData(Constants.LOAD_TYPE_REFRESH);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData(Constants.LOAD_TYPE_REFRESH);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadData(Constants.LOAD_TYPE_MORE);
    }

    private final void loadData(int i) {
        final int lastPage = this.mPage;
        if (i == Constants.LOAD_TYPE_MORE) {
            this.mPage++;
        } else {
            this.mPage = 0;
        }
        showLoading();
        Observable request = GjtNetWorkUtil.Companion.create().getAttendanceRecords(this.mPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull(request, "GjtNetWorkUtil.create().…dSchedulers.mainThread())");

        // Handles a page of records: replaces the list on refresh, appends on load more
        @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/domain/EntityRows;", "Lcom/solrotra/gjt/domain/GjtAttendance;", "kotlin.jvm.PlatformType", "invoke"})
        final class LoadSuccessCallback extends Lambda implements Function1 {
            LoadSuccessCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onLoaded((EntityRows) o);
                return Unit.INSTANCE;
            }

            public final void onLoaded(EntityRows<GjtAttendance> rows) {
                hideLoading();
                finishRefresh();
                if (mPage == 0) {
                    List list = mData;
                    if (list != null) {
                        list.clear();
                    }
                    mData = rows.getData().getRows();
                } else if (mData == null) {
                    mData = rows.getData().getRows();
                } else if (rows.getData().getRows() != null) {
                    List list = mData;
                    if (list != null) {
                        List<GjtAttendance> newRows = rows.getData().getRows();
                        if (newRows == null) {
                            Intrinsics.throwNpe();
                        }
                        list.addAll((Collection) newRows);
                    }
                } else {
                    ToastUtils.showToast(GjtAttendanceRecordActivity.this, "没有更多数据啦");
                    mPage = mPage - 1;
                }
                getMAdapter().setMData(mData);
                getMAdapter().notifyDataSetChanged();
                setEmptyViewVisable(rows.getCode());
            }
        }

        @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/network/subscriber/ExceptionHandle$ResponeThrowable;", "invoke"})
        final class LoadErrorCallback extends Lambda implements Function1 {
            LoadErrorCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onError((ExceptionHandle.ResponeThrowable) o);
                return Unit.INSTANCE;
            }

            public final void onError(@NotNull ExceptionHandle.ResponeThrowable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                hideLoading();
                finishRefresh();
                ToastUtils.showToast(GjtAttendanceRecordActivity.this, it.getMessage());
                mPage = lastPage;
                setEmptyViewVisable(it.getCode());
            }
        }

        RxExtensionsKt.mySubscribe(request, (Function1) new LoadSuccessCallback(), (Function1) new LoadErrorCallback());
    }

    private final void setEmptyViewVisable(int i) {
        List list = this.mData;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (list.size() != 0) {
                hideEmptyView();
                return;
            }
        }
        FrameLayout layoutContent = (FrameLayout) findCachedView(R.id.layoutContent);
        Intrinsics.checkExpressionValueIsNotNull(layoutContent, "layoutContent");
        showEmptyView((ViewGroup) layoutContent, i);
    }

    private final void initRecycleView() {
        GjtAttendanceRecordActivity gjtAttendanceRecordActivity = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(gjtAttendanceRecordActivity, 1, false);
        RecyclerView recycleView = (RecyclerView) findCachedView(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recycleView, "recycleView");
        recycleView.setLayoutManager(linearLayoutManager);
        this.mAdapter = new GjtAttendanceRecordAdapter(this.mData);
        RecyclerView recycleView2 = (RecyclerView) findCachedView(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recycleView2, "recycleView");
        GjtAttendanceRecordAdapter gjtAttendanceRecordAdapter = this.mAdapter;
        if (gjtAttendanceRecordAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        recycleView2.setAdapter(gjtAttendanceRecordAdapter);
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textCenterTitle = (TextView) findCachedView(R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textCenterTitle, "textCenterTitle");
        textCenterTitle.setText("考勤记录");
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
