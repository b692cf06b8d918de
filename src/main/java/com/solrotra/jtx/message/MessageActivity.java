package com.solrotra.jtx.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solrotra.commonlibrary.base.BaseViewPagerAdapter;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.widget.NoScrollViewPager;
import com.solrotra.jtx.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\r\u001a\u00020\u000eH\u0002J\b\u0010\u000f\u001a\u00020\u000eH\u0002J\b\u0010\u0010\u001a\u00020\u000eH\u0014J\b\u0010\u0011\u001a\u00020\u0012H\u0016R!\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\u0006\u0010\u0007R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/solrotra/jtx/message/MessageActivity;", "Lcom/solrotra/commonlibrary/base/MyBaseActivity;", "()V", "mFragmentList", "", "Landroidx/fragment/app/Fragment;", "getMFragmentList", "()Ljava/util/List;", "mFragmentList$delegate", "Lkotlin/Lazy;", "mTabList", "", "", "initTabAndViewPage", "", "initTitle", "onInitView", "setLayoutId", "", "app_meizuRelease"})
public final class MessageActivity extends MyBaseActivity {
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageActivity.class), "mFragmentList", "getMFragmentList()Ljava/util/List;"))};
    private final kotlin.Lazy fragmentListLazy = LazyKt.lazy((Function0) FragmentListFactory.instance);
    private final List<String> tabTitles = CollectionsKt.listOf(new String[]{"\u516c\u544a", "\u4e2a\u4eba\u6d88\u606f"});
    private HashMap viewCache;

    @Override
    protected void onInitView() {
        initTitle();
        initTabAndViewPage();
    }

    private final void initTabAndViewPage() {
        getMFragmentList().add(new NoticeFragment());
        getMFragmentList().add(new MessageFragment());
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findCachedView(R.id.tabLayout);
        Intrinsics.checkExpressionValueIsNotNull(slidingTabLayout, "tabLayout");
        slidingTabLayout.setTabSpaceEqual(true);
        NoScrollViewPager noScrollViewPager = (NoScrollViewPager) findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(noScrollViewPager, "viewPager");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "this.supportFragmentManager");
        noScrollViewPager.setAdapter(new BaseViewPagerAdapter(supportFragmentManager, this.tabTitles, getMFragmentList()));
        NoScrollViewPager noScrollViewPager2 = (NoScrollViewPager) findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(noScrollViewPager2, "viewPager");
        noScrollViewPager2.setOffscreenPageLimit(1);
        ((NoScrollViewPager) findCachedView(R.id.viewPager)).setNoScroll(true);
        ((SlidingTabLayout) findCachedView(R.id.tabLayout)).setViewPager((NoScrollViewPager) findCachedView(R.id.viewPager));
        // Message badge on the second tab
        ((SlidingTabLayout) findCachedView(R.id.tabLayout)).showMsg(1, 2);
        ((SlidingTabLayout) findCachedView(R.id.tabLayout)).setMsgMargin(1, 45.0f, 10.0f);
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "this.toolbar");
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textCenterTitle");
        textView.setText("\u6211\u7684\u6d88\u606f");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon((int) R.mipmap.ico_freeback);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar)).statusBarDarkFont(true).init();
    }

    private final List<Fragment> getMFragmentList() {
        kotlin.Lazy lazy = this.fragmentListLazy;
        KProperty kProperty = delegatedProperties[0];
        return (List) lazy.getValue();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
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
}
