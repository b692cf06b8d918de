package com.solrotra.jtx.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.base.BaseInnerFragment;
import com.solrotra.commonlibrary.domain.Article;
import com.solrotra.commonlibrary.domain.EntityResultRecords;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.ArraysKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表fragment
 */

@Metadata(
        mv = {1, 1, 16},
        bv = {1, 0, 3},
        d1 = {"\u0000B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\t\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0014\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0012\u001a\u00020\u0013H\u0002J\b\u0010\u0014\u001a\u00020\u0013H\u0002J\u0006\u0010\u0015\u001a\u00020\u0013J\b\u0010\u0016\u001a\u00020\u0013H\u0002J\u0010\u0010\u0017\u001a\u00020\u00132\u0006\u0010\u0018\u001a\u00020\u000fH\u0002J\u0006\u0010\u0019\u001a\u00020\u0013J\u0010\u0010\u001a\u001a\u00020\u00132\u0006\u0010\u001b\u001a\u00020\u0011H\u0014J\b\u0010\u001c\u001a\u00020\u0013H\u0014J\b\u0010\u001d\u001a\u00020\u0013H\u0014J\u0018\u0010\u001e\u001a\u00020\u00132\u000e\u0010\u001f\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0002J\b\u0010 \u001a\u00020\u000fH\u0014J\u0010\u0010!\u001a\u00020\u00132\u0006\u0010\"\u001a\u00020\u0004H\u0016J \u0010#\u001a\u00020\u00132\u0006\u0010\u0018\u001a\u00020\u000f2\u000e\u0010$\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0002J\u0012\u0010%\u001a\u00020\u00132\b\b\u0002\u0010&\u001a\u00020\u000fH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u0016\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bX\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e¢\u0006\u0002\n\u0000R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082.¢\u0006\u0002\n\u0000¨\u0006'"},
        d2 = {"Lcom/solrotra/jtx/news/ArticleListFragment;", "Lcom/solrotra/commonlibrary/base/BaseInnerFragment;", "()V", "isFirst", "", "mAdapter", "Lcom/solrotra/jtx/news/ArticleListAdapter;", "mData", "", "Lcom/solrotra/commonlibrary/domain/Article;", "mLoadCityCode", "", "mNewsCategoryCode", "", "mPage", "", "mRootView", "Landroid/view/View;", "changeCity", "", "getArgumentsData", "getCacheData", "initRecycleView", "loadData", "loadType", "onFragmentVisible", "onInitView", "rootView", "onLoadMore", "onRefresh", "saveData", "rows", "setLayoutId", "setUserVisibleHint", "isVisibleToUser", "setView", "data", "showEmptyViewByData", "code", "app_xiaomiRelease"}
)
public final class ArticleListFragment extends BaseInnerFragment {
    public List<Article> data;
    public int page = 1;
    public boolean isFirst = true;
    public long loadCityCode = -1L;

    public View rootView;
    public ArticleListAdapter adapter;
    public String newsCategoryCode;
    public HashMap _$_findViewCache;

    public static final int getPage(ArticleListFragment fragment) {
        return fragment.page;
    }

    public static final void showLayoutState(ArticleListFragment fragment, int code) {
        fragment.showContentLayout(code);
    }

    private final void loadData(final int loadType) {
        String categoryCode = this.newsCategoryCode;
        if (categoryCode != null && !StringUtil.isEmpty(categoryCode)) {
            this.showLoadingDialog();
            this.loadCityCode = Constants.CURR_SELECT_CITY_CODE;
            Map param = new HashMap<String, Object>();
            int loadTypeMore = Constants.LOAD_TYPE_MORE;
            final int lastPage = this.page;
            int pageNo = 1;
            if (loadType == loadTypeMore) {
                pageNo = 1 + this.page;
                this.page = pageNo;
            }

            this.page = pageNo;
            param.put("pageNo", Integer.valueOf(pageNo));
            param.put("cityCode", Constants.CURR_SELECT_CITY_CODE);
            Observable observable = NetWorkUtil.Companion.create().getArticleList(this.newsCategoryCode, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Intrinsics.checkExpressionValueIsNotNull(observable, "NetWorkUtil.create().get…dSchedulers.mainThread())");
            RxExtensionsKt.mySubscribe(observable, new Function1() {
                @Override
                public Object invoke(Object result) {
                    this.invoke((EntityResultRecords) result);
                    return Unit.INSTANCE;
                }

                public final void invoke(EntityResultRecords records) {
                    boolean isEmpty = false;
                    if (loadType == Constants.LOAD_TYPE_MORE && records.getResult().getRecords() != null) {
                        List recordList = records.getResult().getRecords();
                        if (recordList == null) {
                            Intrinsics.throwNpe();
                        }

                        isEmpty = recordList.isEmpty();
                    }

                    ArticleListFragment.this.finishRefresh(0, true, isEmpty);
                    ArticleListFragment.this.dismissLoadingDialog();
                    ArticleListFragment.applyArticlesTo(ArticleListFragment.this, loadType, records.getResult().getRecords());
                    if (ArticleListFragment.getPage(ArticleListFragment.this) == 1) {
                        ArticleListFragment.saveData(ArticleListFragment.this, records.getResult().getRecords());
                        setPageDefault(ArticleListFragment.this, 0, 1, null);
                    }

                }
            }, new Function1() {
                @Override
                public Object invoke(Object error) {
                    this.invoke((ExceptionHandle.ResponeThrowable) error);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull ExceptionHandle.ResponeThrowable it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    ArticleListFragment.this.page = lastPage;
                    ToastUtils.showErrorToast(ArticleListFragment.this.getActivity(), it.getCode(), it.getMessage());
                    ArticleListFragment.this.dismissLoadingDialog();
                    ArticleListFragment.this.finishRefresh(0, true, true);
                    ArticleListFragment.showLayoutState(ArticleListFragment.this, it.getCode());
                }
            });
        }

    }

    private final void readArguments() {
        Bundle arguments = this.getArguments();
        this.newsCategoryCode = arguments != null ? arguments.getString("code") : null;
    }

    private final void loadDataIfVisible() {
        if (this.getUserVisibleHint()) {
            long cityCode = this.loadCityCode;
            if (cityCode > 0L && cityCode != Constants.CURR_SELECT_CITY_CODE) {
                String categoryCode = this.newsCategoryCode;
                if (categoryCode != null && !StringUtil.isEmpty(categoryCode)) {
                    this.loadData(Constants.LOAD_TYPE_REFRESH);
                }
            }
        }

    }

    private final void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRootView.recycleView");
        recyclerView.setLayoutManager(layoutManager);
        ArticleListAdapter listAdapter = new ArticleListAdapter(this.data);
        listAdapter.setMOnClickListener(new ArticleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull Article bean) {
                Intrinsics.checkParameterIsNotNull(bean, "bean");
                String sourceUrl = bean.getSourceUrl();
                String url = sourceUrl;
                if (url == null || StringUtil.isEmpty(url)) {
                    url = bean.getDetailPageUrl();
                }

                Intent intent = new Intent();
                LogUtils.Companion.d("detailPageUrl", "detailPageUrl--" + url);
                intent.putExtra("url", url);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("isArticle", true);
                intent.putExtra("showShare", StringUtil.isEmpty(sourceUrl));
                ToastUtils.startActivity(ArticleListFragment.this.getActivity(), DsBridgeWebViewActivity.class, intent);
            }
        });
        this.adapter = listAdapter;
        root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRootView.recycleView");
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onInitView(@NotNull View rootView) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        this.rootView = rootView;
        this.readArguments();
        this.initRecycleView();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        this.initRefreshLayout(refreshLayout, true, true);
        this.getCacheData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.loadData(Constants.LOAD_TYPE_REFRESH);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        this.loadData(Constants.LOAD_TYPE_MORE);
    }

    private final void showContentLayout(int code) {
        int noData = this.data == null?1:0;
        View root;
        FrameLayout layout;
        if (noData > 0) {
            root = this.rootView;
            if (root == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            }

            layout = (FrameLayout) root.findViewById(R.id.layoutContent);
            Intrinsics.checkExpressionValueIsNotNull(layout, "mRootView.layoutContent");
            this.showEmptyView(layout, code);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.Companion.d("setUserVisibleHint  " + isVisibleToUser, new Object[0]);
        if (isVisibleToUser && this.isFirst && this.newsCategoryCode != null) {
            String categoryCode = this.newsCategoryCode;
            if (!StringUtil.isEmpty(categoryCode)) {
                this.loadData(Constants.LOAD_TYPE_FRIST);
                this.isFirst = false;
            }
        }

    }

    public final void getCacheData() {
        RxAnsyUtil.Companion.getCacheData(Constants.Cont.getCACHE_ARTICLE() + this.newsCategoryCode + Constants.CURR_SELECT_CITY, new RxAnsyUtil.Companion.IRxNext() {
            @Override
            public void doNext(@NotNull Object obj) {
                Intrinsics.checkParameterIsNotNull(obj, "obj");
                String string = (String)obj;
                if (!StringUtil.isEmpty(string) && !Intrinsics.areEqual(string, "null")) {
                    Object articles = (new Gson()).fromJson(string, Article[].class);
                    Intrinsics.checkExpressionValueIsNotNull(articles, "Gson().fromJson(listStr,…ray<Article>::class.java)");
                    List allData = ArraysKt.toMutableList((Object[]) articles);
                    ArticleListFragment.applyArticlesTo(ArticleListFragment.this, Constants.LOAD_TYPE_REFRESH, allData);
                }

            }
        });
    }

    public final void onFragmentVisible() {
        this.loadDataIfVisible();
    }

    private final void applyArticles(int loadType, List<Article> allData) {
        int isEmpty = 1;
        if (allData == null || allData.isEmpty()) {
            isEmpty = 1;
        } else {
            isEmpty = 0;
        }

        if (isEmpty <= 0) {
            this.dissmissEmptyView();
            if (loadType == Constants.LOAD_TYPE_MORE) {
                List<Article> currentData = this.data;
                if (currentData == null) {
                    this.data = allData;
                } else {
                    currentData.addAll(allData);
                }
            } else {
                this.data = allData;
            }

            ArticleListAdapter listAdapter = this.adapter;
            if (listAdapter == null) {
                Intrinsics.throwNpe();
            }

            listAdapter.setData(this.data);
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }

    }

    private final void saveCache(List<Article> allData) {
        RxAnsyUtil.Companion.saveCacheData(Constants.Cont.getCACHE_ARTICLE() + this.newsCategoryCode + Constants.CURR_SELECT_CITY, (new Gson()).toJson(allData).toString());
    }

    public static final void saveData(ArticleListFragment fragment, List list) {
        fragment.saveCache(list);
    }

    public static final void setPage(ArticleListFragment fragment, int page) {
        fragment.page = page;
    }

    public static final void applyArticlesTo(ArticleListFragment fragment, int loadType, List list) {
        fragment.applyArticles(loadType, list);
    }

    /**
     * showContentLayout 的默认参数版本，mask 第 1 位为 1 时使用 Constants.NET_NO_DATA
     */
    public static void setPageDefault(ArticleListFragment fragment, int code, int mask, Object marker) {
        fragment.showContentLayout((mask & 1) != 0 ? Constants.NET_NO_DATA : code);
    }

    @Override
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this._$_findViewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
