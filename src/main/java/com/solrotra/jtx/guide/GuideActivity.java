/*
 * Shows a three-page image banner and then leads into MainActivity. onInitView closes
 * WelcomeActivity, fills the banner, and wires the enter and skip views, while a page listener
 * shows the enter view only on the last page. Views are looked up through a lazily built map from
 * id to view, which onDestroy also uses to reach the banner.
 */
package com.solrotra.jtx.guide;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.framework.util.ToastUtils;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.util.AppManageHelper;
import com.solrotra.jtx.MainActivity;
import com.solrotra.jtx.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * App介绍/导引/引导页
 */
public final class GuideActivity extends MyBaseActivity {
    /**
     * Filled by initBannerImages from bannerImages. Because entries are appended, a second call
     * would repeat the pages.
     */
    private final List<Integer> bannerImageList = new ArrayList();
    /**
     * The page order follows this array, and its length must match the last-page index checked in
     * onPageSelected.
     */
    private final Integer[] bannerImages = new Integer[]{R.mipmap.img_guide_01, R.mipmap.img_guide_02, R.mipmap.img_guide_03};
    /**
     * Created on first use in findCachedView, so it stays null until a view is looked up.
     */
    private HashMap viewCache;

    @Override
    protected void onInitView() {
        AppManageHelper.finishActivity(WelcomeActivity.class);
        this.initBannerImages();
        ((LinearLayout)this.findCachedView(R.id.enterLL)).setOnClickListener((android.view.View.OnClickListener)new android.view.View.OnClickListener() {
           @Override
           public final void onClick(View view) {
              ToastUtils.startActivity(GuideActivity.this, MainActivity.class);
           }
        });
        ((TextView)this.findCachedView(R.id.btnBreak)).setOnClickListener((android.view.View.OnClickListener)new android.view.View.OnClickListener() {
           @Override
           public final void onClick(View view) {
              ToastUtils.startActivity(GuideActivity.this, MainActivity.class);
           }
        });
    }

    private final void initBannerImages() {
        Integer[] images = this.bannerImages;
        for (Integer image : images) {
            int intValue = image.intValue();
            this.bannerImageList.add(intValue);
        }
        Banner banner = (Banner)this.findCachedView(R.id.banner);
        // The adapter receives the list itself, so the list must be filled before this point.
        banner.setAdapter((BannerAdapter)(new GuiderBannerImageAdapter(this.bannerImageList)));
        ((Banner)this.findCachedView(R.id.banner)).setIndicator((Indicator)(new CircleIndicator((Context)this)), false);
        ((Banner)this.findCachedView(R.id.banner)).addOnPageChangeListener((OnPageChangeListener)(new OnPageChangeListener() {
           @Override
           public void onPageScrollStateChanged(int size) {
           }

           @Override
           public void onPageScrolled(int size, float dp, int i) {
           }

           // size carries the selected page index, counted from zero. With three images, index 2
           // is the last page.
           @Override
           public void onPageSelected(int size) {
              // the enter button is only shown on the last guide page
              if(size == 2) {
                 LinearLayout layout = (LinearLayout)GuideActivity.this.findCachedView(R.id.enterLL);
                 // 0 is View.VISIBLE and 8 below is View.GONE, so on the earlier pages the hidden
                 // enter view takes no layout space.
                 layout.setVisibility(0);
              } else {
                 LinearLayout layout = (LinearLayout)GuideActivity.this.findCachedView(R.id.enterLL);
                 layout.setVisibility(8);
              }

           }
        }));
    }

    public final void onCreateImmersionBar() {
        this.getImmersionBar().navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2F).navigationBarWithKitkatEnable(false).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bar settings are reapplied each time the activity starts, not just once at creation.
        this.onCreateImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((Banner)this.findCachedView(R.id.banner)).destroy();
    }

    @Override
    public View findCachedView(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss, including an earlier null from findViewById, falls through to a fresh
        // findViewById and caches its result.
        View cached = (View)this.viewCache.get(Integer.valueOf(viewId));
        View view = cached;
        if(cached == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            // After clearing, the next lookup of each id calls findViewById again.
            this.viewCache.clear();
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_guide;
    }
}
