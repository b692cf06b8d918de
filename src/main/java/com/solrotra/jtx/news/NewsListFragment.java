/*
 * Shows a paged news list for one kind and the currently selected city inside a pull-to-refresh
 * list. When the view is created it reads the kind from the arguments, builds the adapter and
 * fills the list from a JSON cache keyed by kind and city. The first time the page becomes visible
 * it requests page 1 from the network. Refresh and load-more both go through loadData, whose
 * success path merges rows through setView and, for page 1, rewrites the cache. Tapping an item
 * opens its URL in a web page, and changeCity reloads only when the city differs from the one last
 * requested.
 */
package com.solrotra.jtx.news;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.ArraysKt;
import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.BaseInnerFragment;
import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 新闻列表
 */
public final class NewsListFragment extends BaseInnerFragment {
    /**
     * Kind sent to the server and used in the cache key; the "kind" argument overrides the default
     * of 4.
     */
    private int mKind = 4;
    /**
     * Page last requested: 1 after a first load or a refresh, raised by each load-more, and
     * restored when a request fails.
     */
    private int mPage = 1;
    /**
     * Makes the network load on first visibility happen once; it is cleared right after that call.
     */
    private boolean isFirst = true;

    /**
     * Rows on screen; it stays null until some non-empty rows arrive, which is what
     * showEmptyViewByData tests.
     */
    private List<News> mData;
    private NewsListAdapter mAdapter;

    /**
     * City code sent with the last request; -1 means nothing has been requested yet, so changeCity
     * does nothing before the first load.
     */
    private long mLoadCityCode = -1;
    private View mRootView;

    @Override
    protected void onInitView(View rootView) {
        mRootView = rootView;

        getArgumentsData();
        initRecycleView();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        initRefreshLayout(refreshLayout, true, true);
        // Cached rows can appear before the network answer, and a later page-1 response replaces
        // them.
        getCacheData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.Companion.d("setUserVisibleHint  " + isVisibleToUser);
        if (isVisibleToUser && isFirst) {
            loadData(Constants.LOAD_TYPE_FRIST);
            isFirst = false;
        }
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

    private void loadData(int loadType) {
        showLoadingDialog();

        // Recorded before the request so that onFragmentVisiblle can compare it with the city
        // selected later.
        mLoadCityCode = Constants.CURR_SELECT_CITY_CODE;
        final Map<String, Object> map = new HashMap<>();
        map.put("kind", mKind);
        // only "load more" advances the page, everything else starts over at page 1
        final int lastPage = mPage;
        // For example, mPage 2 becomes 3 on load-more and 1 on refresh.
        mPage = loadType != Constants.LOAD_TYPE_MORE ? 1 : ++mPage;
        map.put("page", mPage);
        map.put("cityCode", Constants.CURR_SELECT_CITY_CODE);


        RxExtensionsKt.mySubscribe(NetWorkUtil.Companion.create().getNewsList(map)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                it -> {
                    LogUtils.Companion.d(new Gson().toJson(it));

                    // The last argument marks that no more data exists only when a load-more
                    // returned a non-null, empty row list, for example a third page with zero
                    // rows.
                    finishRefresh(0, true, loadType == Constants.LOAD_TYPE_MORE && it.getData().getRows() != null
                            && it.getData().getRows().isEmpty());
                    dismissLoadingDialog();

                    setView(loadType, it.getData().getRows());

                    // Only first-page results are written to the cache.
                    if (mPage == 1) {
                        saveData(it.getData().getRows());
                        // The empty view appears only if no rows have ever been shown.
                        showEmptyViewByData(Constants.NET_NO_DATA);
                    }
                    return Unit.INSTANCE;
                }, it -> {
                    // Goes back to the page the list holds, so that the next "load more" requests
                    // the page after it.
                    mPage = lastPage;
                    ToastUtils.showToast(getActivity(), it.getMessage());
                    dismissLoadingDialog();
                    finishRefresh(0, true, false);
                    // The error code is passed on to choose which empty view to show.
                    showEmptyViewByData(it.getCode());
                    return Unit.INSTANCE;
                });
    }


    private void showEmptyViewByData(int code) {
        if (mData == null) {
            showEmptyView((FrameLayout) mRootView.findViewById(R.id.layoutContent), code);
        }
    }


    private void setView(int loadType, List<News> rows) {
        // Null or empty rows leave the current list untouched, so a refresh that returns nothing
        // keeps the old rows on screen.
        if (rows == null || rows.isEmpty()) {
            return;
        }

        dissmissEmptyView();
        if (loadType == Constants.LOAD_TYPE_MORE) {
            mData.addAll(rows);
        } else {
            // Any type other than load-more replaces the list with a fresh copy of the rows.
            mData = new ArrayList<>(rows);
        }

        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void getArgumentsData() {
        if (getArguments() != null) {
            mKind = getArguments().getInt("kind", 4);
            LogUtils.Companion.d("mKind-->", mKind);
        }
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) mRootView.findViewById(R.id.recycleView)).setLayoutManager(manager);

        // mData is still null here; setView hands the adapter a list later.
        mAdapter = new NewsListAdapter(mData);
        mAdapter.setMOnClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void click(String url, int status) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "新闻详情");
                ToastUtils.startActivity(getActivity(), WebViewActivity.class, intent);
            }
        });

        ((RecyclerView) mRootView.findViewById(R.id.recycleView)).setAdapter(mAdapter);
    }


    private void saveData(List<News> rows) {
        // The key joins the cache prefix, the kind and the selected city value, so each kind and
        // city pair has its own entry.
        RxAnsyUtil.Companion.saveCacheData(Constants.Cont.getCACHE_NEW() + mKind + Constants.CURR_SELECT_CITY,
                new Gson().toJson(rows).toString());
    }

    private void getCacheData() {
        RxAnsyUtil.Companion.getCacheData(Constants.Cont.getCACHE_NEW() + mKind + Constants.CURR_SELECT_CITY,
                new RxAnsyUtil.Companion.IRxNext() {
                    @Override
                    public void doNext(Object obj) {
                        String listStr = (String) obj;
                        // Skips a missing entry and the text "null", which Gson writes for a null
                        // list.
                        if (StringUtil.isEmpty(listStr) || "null".equals(listStr)) {
                            return;
                        }
                        // Parsed as an array and then turned into a list; it is shown as a
                        // refresh, so it replaces any rows already on screen.
                        List<News> rows = ArraysKt.toList(new Gson().fromJson(listStr, News[].class));
                        setView(Constants.LOAD_TYPE_REFRESH, rows);
                    }
                });
    }


    /**
     * 区县改变了，
     */
    public void changeCity() {
        onFragmentVisiblle();
    }

    private void onFragmentVisiblle() {
        // A reload needs a visible page, an earlier request (code above 0) and a selected city
        // that differs from the one loaded.
        if (getUserVisibleHint() && mLoadCityCode > 0 && mLoadCityCode != Constants.CURR_SELECT_CITY_CODE) {
            loadData(Constants.LOAD_TYPE_REFRESH);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_reftresh_list;
    }


}
