package com.solrotra.jtx.news_activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.WebViewActivity;
import com.solrotra.jtx.news.NewsListAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u000f\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\r\u001a\u00020\u000eH\u0002J\b\u0010\u000f\u001a\u00020\u000eH\u0002J\b\u0010\u0010\u001a\u00020\u000eH\u0002J\u0010\u0010\u0011\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\tH\u0002J\b\u0010\u0013\u001a\u00020\u000eH\u0014J\b\u0010\u0014\u001a\u00020\u000eH\u0014J\b\u0010\u0015\u001a\u00020\u000eH\u0014J\u0018\u0010\u0016\u001a\u00020\u000e2\u000e\u0010\u0017\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006H\u0002J\b\u0010\u0018\u001a\u00020\tH\u0016J \u0010\u0019\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\t2\u000e\u0010\u001a\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006H\u0002J\u0012\u0010\u001b\u001a\u00020\u000e2\b\b\u0002\u0010\u001c\u001a\u00020\tH\u0002R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lcom/solrotra/jtx/news_activity/NewsActivity1;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "mAdapter", "Lcom/solrotra/jtx/news/NewsListAdapter;", "mData", "", "Lcom/solrotra/commonlibrary/domain/News;", "mKind", "", "mLoadCityCode", "", "mPage", "getCacheData", "", "initRecycleView", "initTitle", "loadData", "loadType", "onInitView", "onLoadMore", "onRefresh", "saveData", "rows", "setLayoutId", "setView", "data", "showEmptyViewByData", "code", "app_meizuRelease"})
public final class NewsActivity1
        extends MyBaseActivity {
    private final int mKind = 1;
    private int mPage = 1;
    private final long mLoadCityCode;

    private NewsListAdapter mAdapter;
    private List<News> mData;
    private HashMap _$_findViewCache;

    @Override
    public int setLayoutId() {
        return com.solrotra.jtx.R.layout.activity_news1;
    }

    @Override
    protected void onInitView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTitle();
        initRecycleView();
        initRefreshLayout((SmartRefreshLayout) findCachedView(com.solrotra.jtx.R.id.refreshLayout), true);
        getCacheData();
        loadData(Constants.LOAD_TYPE_FRIST);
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

    private final void loadData(final int loadType) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("kind", mKind);
        final int lastPage = mPage;
        mPage = Constants.LOAD_TYPE_MORE != loadType ? 1 : mPage + 1;
        params.put("page", mPage);
        params.put("cityCode", mLoadCityCode);
        Observable s = NetWorkUtil.Companion.create().getNewsList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0004\u0012\u00020\u0004 \u0005*\n\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0006", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/domain/EntityRows;", "Lcom/solrotra/commonlibrary/domain/News;", "kotlin.jvm.PlatformType", "invoke"})
        final class LoadDataSuccessHandler
                extends Lambda
                implements Function1 {
            @Override
            public Object invoke(Object result) {
                this.handleSuccess((EntityRows) result);
                return Unit.INSTANCE;
            }

            public final void handleSuccess(EntityRows<News> it) {
                LogUtils.Companion.d((new Gson()).toJson(it), new Object[0]);
                MyBaseActivity activity = NewsActivity1.this;
                boolean noMoreData = Constants.LOAD_TYPE_MORE == loadType && it.getData().getRows() != null
                        && it.getData().getRows().isEmpty();
                activity.finishRefresh(0, true, noMoreData);
                NewsActivity1.this.hideLoading();
                NewsActivity1.this.setView(loadType, it.getData().getRows());
                if (NewsActivity1.this.mPage == 1) {
                    NewsActivity1.this.saveData(it.getData().getRows());
                    NewsActivity1.this.showEmptyViewByData(Constants.NET_NO_DATA);
                }

            }

            LoadDataSuccessHandler() {
                super(1);
            }
        }

        @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lcom/solrotra/commonlibrary/network/subscriber/ExceptionHandle$ResponeThrowable;", "invoke"})
        final class LoadDataErrorHandler
                extends Lambda
                implements Function1 {
            @Override
            public Object invoke(Object throwable) {
                this.handleError((ExceptionHandle.ResponeThrowable) throwable);
                return Unit.INSTANCE;
            }

            public final void handleError(@org.jetbrains.annotations.NotNull ExceptionHandle.ResponeThrowable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                NewsActivity1.this.mPage = lastPage;
                ToastUtils.showToast(NewsActivity1.this, it.getMessage());
                NewsActivity1.this.hideLoading();
                NewsActivity1.this.finishRefresh();
                NewsActivity1.this.showEmptyViewByData(it.getCode());
            }

            LoadDataErrorHandler() {
                super(1);
            }
        }

        Function1 onSuccess = new LoadDataSuccessHandler();
        Function1 onError = new LoadDataErrorHandler();

        RxExtensionsKt.mySubscribe(s, onSuccess, onError);
    }

    private final void showEmptyViewByData(int code) {
        if (mData == null) {
            FrameLayout layoutContent = (FrameLayout) findCachedView(com.solrotra.jtx.R.id.layoutContent);
            Intrinsics.checkExpressionValueIsNotNull(layoutContent, "layoutContent");
            showEmptyView((ViewGroup) layoutContent, code);
        }
    }

    private final void setView(int loadType, List<News> data) {
        if (data != null && !data.isEmpty()) {
            hideEmptyView();
            List<News> currentData;
            if (Constants.LOAD_TYPE_MORE == loadType) {
                currentData = mData;
                if (mData == null) {
                    currentData = mData = new ArrayList<>();
                }

                currentData.addAll(data);
            } else {
                mData = new ArrayList<>(data);
            }

            NewsListAdapter adapter = mAdapter;
            if (mAdapter == null) {
                Intrinsics.throwNpe();
            }

            adapter.setData(mData);
            adapter = mAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private final void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager((Context)this, 1, false);
        RecyclerView recycleView = (RecyclerView)this.findCachedView(com.solrotra.jtx.R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recycleView, "recycleView");
        recycleView.setLayoutManager((androidx.recyclerview.widget.RecyclerView.LayoutManager)linearLayoutManager);
        NewsListAdapter adapter = new NewsListAdapter(mData);
        adapter.setMOnClickListener((NewsListAdapter.OnItemClickListener) (new NewsListAdapter.OnItemClickListener() {
            @Override
            public void click(@org.jetbrains.annotations.NotNull String url, int position) {
                Intrinsics.checkParameterIsNotNull(url, "url");
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "新闻详情");
                if (!String.valueOf(position).equals("3") && position != 3) {
                    intent.putExtra("textZoom", true);
                } else {
                    intent.putExtra("textZoom", false);
                }

                ToastUtils.startActivity((Context)NewsActivity1.this, (Class)WebViewActivity.class, intent);
            }
        }));
        this.mAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(com.solrotra.jtx.R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycleView");
        recyclerView.setAdapter((RecyclerView.Adapter)this.mAdapter);
    }

    private final void saveData(List<News> rows) {
        RxAnsyUtil.Companion.saveCacheData(Constants.Cont.getCACHE_NEW() + mKind + Constants.CURR_SELECT_CITY, (new Gson()).toJson(rows).toString());
    }

    private final void getCacheData() {
        RxAnsyUtil.Companion.getCacheData(Constants.Cont.getCACHE_NEW() + mKind + Constants.CURR_SELECT_CITY, (RxAnsyUtil.Companion.IRxNext) (new RxAnsyUtil.Companion.IRxNext() {
            @Override
            public void doNext(@org.jetbrains.annotations.NotNull Object obj) {
                Intrinsics.checkParameterIsNotNull(obj, "obj");
                String listStr = (String)obj;
                if (!StringUtil.isEmpty(listStr) && !Intrinsics.areEqual(listStr, "null")) {
                    List list = ArraysKt.toList((Object[])(new Gson()).fromJson(listStr, (Class)(News[].class)));
                    NewsActivity1.this.setView(Constants.LOAD_TYPE_REFRESH, list);
                }
            }
        }));
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar)this.findCachedView(com.solrotra.jtx.R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textCenterTitle = (TextView)this.findCachedView(com.solrotra.jtx.R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textCenterTitle, "textCenterTitle");
        textCenterTitle.setText("资讯");
        ((Toolbar)this.findCachedView(com.solrotra.jtx.R.id.toolbar)).setNavigationIcon(com.solrotra.jtx.R.mipmap.ico_freeback);
        this.setSupportActionBar((Toolbar)this.findCachedView(com.solrotra.jtx.R.id.toolbar));
        this.getImmersionBar().titleBar((View)((Toolbar)this.findCachedView(com.solrotra.jtx.R.id.toolbar))).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public NewsActivity1() {
        this.mLoadCityCode = Constants.CURR_SELECT_CITY_CODE;
    }
}
