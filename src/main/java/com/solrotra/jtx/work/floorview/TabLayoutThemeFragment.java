package com.solrotra.jtx.work.floorview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.solrotra.commonlibrary.base.BaseInnerFragment;
import com.solrotra.commonlibrary.base.IBaseEmptyView;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.jtx.R;
import com.solrotra.jtx.work.adapter.ThemeWorkAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Metadata(
  mv = {1, 1, 10},
  bv = {1, 0, 2},
  k = 1,
  d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\f\u001a\u00020\rH\u0002J\b\u0010\u000e\u001a\u00020\rH\u0002J\u0010\u0010\u000f\u001a\u00020\r2\u0006\u0010\u0010\u001a\u00020\tH\u0014J\b\u0010\u0011\u001a\u00020\u000bH\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"},
  d2 = {"Lcom/solrotra/jtx/work/floorview/TabLayoutThemeFragment;", "Lcom/solrotra/commonlibrary/base/BaseInnerFragment;", "()V", "mAdapter", "Lcom/solrotra/jtx/work/adapter/ThemeWorkAdapter;", "mData", "", "Lcom/solrotra/commonlibrary/domain/Channel;", "mRootView", "Landroid/view/View;", "mType", "", "getArgumentData", "", "initRecycleView", "onInitView", "rootView", "setLayoutId", "app_meizuRelease"}
)
public final class TabLayoutThemeFragment extends BaseInnerFragment {
    private View mRootView;
    private int mType;
    private List<Channel> mData;
    private ThemeWorkAdapter mAdapter;
    private HashMap viewCache;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_theme_work;
    }

    @Override
    protected void onInitView(@NotNull View rootView) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        this.mRootView = rootView;
        this.initRecycleView();
        this.getArgumentData();
        View root = this.mRootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        FrameLayout layout = (FrameLayout) root.findViewById(R.id.layout);
        Intrinsics.checkExpressionValueIsNotNull(layout, "mRootView.layout");
        // the int argument takes its default value
        this.attachEmptyView((ViewGroup) layout, Constants.NET_NO_DATA);
    }

    private final void getArgumentData() {
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }

            this.mType = arguments.getInt("type", 0);
            arguments = this.getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }

            ArrayList dataList = arguments.getParcelableArrayList("data");
            this.mData = dataList != null ? CollectionsKt.toMutableList((Collection) dataList) : null;
            if (this.mAdapter == null) {
                this.mAdapter = new ThemeWorkAdapter(this.mData);
            } else {
                ThemeWorkAdapter adapter = this.mAdapter;
                if (adapter != null) {
                    adapter.setNewData(this.mData);
                }
            }

            ThemeWorkAdapter adapter = this.mAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    private final void initRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        View root = this.mRootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRootView.recycleView");
        recyclerView.setNestedScrollingEnabled(false);
        root = this.mRootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRootView.recycleView");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        this.mAdapter = new ThemeWorkAdapter((List) null);
        root = this.mRootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRootView.recycleView");
        recyclerView.setAdapter((RecyclerView.Adapter) this.mAdapter);
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache==null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);

        if (view == null) {
            View fragmentView = this.getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache!=null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
