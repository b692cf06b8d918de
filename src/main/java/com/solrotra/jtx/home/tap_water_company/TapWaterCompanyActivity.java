/*
 * Shows a fixed grid of service entries built from a JSON literal and opens the tapped entry's URL
 * in a web view screen. onInitView sets up the toolbar, then the grid layout, then the data: each
 * array element is parsed into a Channel with Gson and the list goes to setView. setView builds
 * the adapter on first use, with a click callback that leads to toWebViewActivity, or refreshes
 * the existing adapter. View lookups go through findCachedView, which keeps findViewById results
 * in a map until clearViewCache empties it.
 */
package com.solrotra.jtx.home.tap_water_company;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.domain.Channel;
import com.android.framework.utils.JsonData;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.JtxBaseActivity;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.google.gson.Gson;

import com.android.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;

/**
 * @Description: 自来水公司
 */
public final class TapWaterCompanyActivity extends JtxBaseActivity {
    /**
     * Null until the first setView call creates it; later calls reuse it and only swap its data.
     */
    public TapWaterChannelAdapter mAdapter;
    /**
     * Maps a view id to the View found for it, created lazily by findCachedView.
     */
    public HashMap _$_findViewCache;

    @Override
    public int setLayoutId() {
        return R.layout.activity_tap_water_company;
    }

    @Override
    public void onInitView() {
        // The grid needs its layout manager before initData reaches setView, which attaches the
        // adapter to the same RecyclerView.
        initTitle();
        initRecycleView();
        initData();
    }

    private final void initTitle() {
        // The toolbar's own title is blanked because the centred text view carries the title; the
        // right-hand text and image are hidden.
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        textView.setText("桂林市自来水公司");
        TextView rightTextView = (TextView) findCachedView(R.id.textRight);
        rightTextView.setVisibility(View.GONE);
        ImageView rightImageView = (ImageView) findCachedView(R.id.imgRight);
        rightImageView.setVisibility(View.GONE);
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // The toolbar is registered with the immersion bar as the title bar, dark status-bar text
        // is requested, and init applies these settings.
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2F).init();
    }

    private final void initRecycleView() {
        // Grid with scrolling disabled; the list is short and shown in full
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerViewTapWater);
        recyclerView.setLayoutManager(layoutManager);
    }

    private final void initData() {
        // Eight entries, each carrying the appName, url and titleDisplay values that
        // toWebViewActivity reads later.
        JSONArray datas = JsonData.create("[\n    {\n        \"appDesc\": \"故障报修\",\n        \"appEngName\": \"故障报修\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-gzbx\",\n        \"titleDisplay\": 1,\n        \"appName\": \"故障报修\",\n        \"icon\": \"ic_zlygs_gzbx\",\n        \"status\": \"1\",\n        \"url\": \"http://www.guilinzls.com.cn/Business/glWater/HotlineBaoXiuBL.aspx?type=1&source=wechat\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"有奖举报\",\n        \"appEngName\": \"有奖举报\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-yjjb\",\n        \"titleDisplay\": 1,\n        \"appName\": \"有奖举报\",\n        \"icon\": \"ic_zlygs_yjjb\",\n        \"status\": \"1\",\n        \"url\": \"http://www.guilinzls.com.cn/Business/glWater/HotlineBaoXiuBL.aspx?type=5&source=wechat\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"建议投诉\",\n        \"appEngName\": \"建议投诉\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-jyts\",\n        \"titleDisplay\": 1,\n        \"appName\": \"建议投诉\",\n        \"icon\": \"ic_zlygs_jyts\",\n        \"status\": \"1\",\n        \"url\": \"http://www.guilinzls.com.cn/Business/glWater/HotlineBaoXiuBL.aspx?type=4&source=wechat\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"公告发布\",\n        \"appEngName\": \"公告发布\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-ggfb\",\n        \"titleDisplay\": 1,\n        \"appName\": \"公告发布\",\n        \"icon\": \"ic_zlygs_ggfb\",\n        \"status\": \"1\",\n        \"url\": \"http://zls.cgw.guilin.gov.cn/sjdggl/sjdtstz/\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"服务承诺\",\n        \"appEngName\": \"服务承诺\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-fwcn\",\n        \"titleDisplay\": 1,\n        \"appName\": \"服务承诺\",\n        \"icon\": \"ic_zlygs_fwcn\",\n        \"status\": \"1\",\n        \"url\": \"http://zls.cgw.guilin.gov.cn/sjdfwdt/sjdfwcn/\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"收费标准\",\n        \"appEngName\": \"收费标准\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-sfbz\",\n        \"titleDisplay\": 1,\n        \"appName\": \"收费标准\",\n        \"icon\": \"ic_zlygs_sfbz\",\n        \"status\": \"1\",\n        \"url\": \"http://zls.cgw.guilin.gov.cn/sjdfwdt/sjdsfbz/\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"政策法规\",\n        \"appEngName\": \"政策法规\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-zcfg\",\n        \"titleDisplay\": 1,\n        \"appName\": \"政策法规\",\n        \"icon\": \"ic_zlygs_zcfg\",\n        \"status\": \"1\",\n        \"url\": \"http://zls.cgw.guilin.gov.cn/sjdfwdt/sjdzcfg/\",\n        \"type\": \"10\",\n        \"appType\": 1\n    },\n    {\n        \"appDesc\": \"客户须知\",\n        \"appEngName\": \"客户须知\",\n        \"provide\": \"桂林自来水公司\",\n        \"appKind\": \"zls-kfxz\",\n        \"titleDisplay\": 1,\n        \"appName\": \"客户须知\",\n        \"icon\": \"ic_zlygs_khxz\",\n        \"status\": \"1\",\n        \"url\": \"http://zls.cgw.guilin.gov.cn/sjdfwdt/khxz/\",\n        \"type\": \"10\",\n        \"appType\": 1\n    }\n]").optArrayOrNew();
        List<Channel> listEdge = new ArrayList<>();
        // The length is read once, and each element is taken back out as a JSON string so Gson can
        // map it onto a Channel; a new Gson instance is built for every element.
        for (int i = 0, size = datas.length(); i < size; i++) {
            String channelJson = datas.optString(i);
            Channel myApp = new Gson().fromJson(channelJson, Channel.class);
            listEdge.add(myApp);
        }
        setView(listEdge);
    }

    private final void setView(List<Channel> data) {
        // A null list is ignored, leaving any adapter and its current data untouched.
        if (data == null) return;
        if (this.mAdapter == null) {
            // The callback returns Unit.INSTANCE because the adapter expects a function whose
            // result type is Unit.
            this.mAdapter = new TapWaterChannelAdapter(this, it -> {
                toWebViewActivity(it);
                return Unit.INSTANCE;
            });
            // The data is set before the adapter is attached, so no change notification is needed
            // on this first pass.
            mAdapter.setData(data);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerViewTapWater);
            recyclerView.setAdapter(this.mAdapter);
        } else {
            // The adapter is already bound here, so the grid redraws only after
            // notifyDataSetChanged.
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    private final void toWebViewActivity(Channel bean) {
        // Entries with an empty URL show a toast instead of opening a page.
        if (!StringUtil.isEmpty(bean.getUrl())) {
            Intent intent = new Intent();
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("title", bean.getAppName());
            // noTitle is true only when titleDisplay is 0; every entry above has 1, so for them it
            // is false.
            intent.putExtra("noTitle", bean.getTitleDisplay() == 0 ? true : false);
            ToastUtils.startActivity(this, WebViewActivity.class, intent);
        } else {
            String toastMsg = getString(R.string.function_no_create);
            ToastUtils.showToast(this, toastMsg);
        }
    }

    @Override
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        // The int id is boxed to an Integer key, so both get and put use the same key for the same
        // id.
        View view = (View) this._$_findViewCache.get(viewId);
        // A miss falls back to findViewById, and the result is cached for later calls.
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        // Only the map's entries are dropped, so the next lookup of each id calls findViewById
        // again.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
