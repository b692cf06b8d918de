package com.solrotra.jtx.module.floorview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.ModuleInfo;
import com.solrotra.jtx.R;
import com.solrotra.jtx.module.adapter.HotModuleAdapter;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 热门栏目
 */
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/solrotra/jtx/module/floorview/HotModuleView;", "Lcom/solrotra/jtx/module/floorview/BaseFloorView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "mAdapter", "Lcom/solrotra/jtx/module/adapter/HotModuleAdapter;", "mView", "Landroid/view/View;", "setView", "", "it", "Lcom/solrotra/commonlibrary/domain/ModuleInfo;", "app_meizuRelease"})
public final class HotModuleView extends BaseFloorView {
    private HashMap _$_findViewCache;

    private View mView;

    private HotModuleAdapter mAdapter;

    @Override
    public void setView(@NotNull ModuleInfo moduleInfo) {
        Intrinsics.checkParameterIsNotNull(moduleInfo, "it");
        View rootView = this.mView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        TextView textView = (TextView) rootView.findViewById(R.id.serviceName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "mView.serviceName");
        textView.setText(moduleInfo.getValue());
        List<Channel> list = moduleInfo.getAppInfos();
        if (list != null && !list.isEmpty()) {
            HotModuleAdapter hotModuleAdapter = this.mAdapter;
            if (hotModuleAdapter != null) {
                hotModuleAdapter.setData(list);
            }
            HotModuleAdapter hotModuleAdapter2 = this.mAdapter;
            if (hotModuleAdapter2 != null) {
                hotModuleAdapter2.notifyDataSetChanged();
            }
        }
    }

    public HotModuleView(@Nullable Context context) {
        super(context);
        View inflated = View.inflate(context, R.layout.layout_module_hot, this);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "View.inflate(context, R.….layout_module_hot, this)");
        this.mView = inflated;
        View rootView = this.mView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        TextView textView = (TextView) rootView.findViewById(R.id.serviceName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "mView.serviceName");
        textView.setText("热门服务");
        // Horizontal list that never scrolls vertically
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(0);
        View rootView2 = this.mView;
        if (rootView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        RecyclerView recyclerView = (RecyclerView) rootView2.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mView.recyclerView");
        recyclerView.setNestedScrollingEnabled(false);
        View rootView3 = this.mView;
        if (rootView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
        }
        RecyclerView recyclerView2 = (RecyclerView) rootView3.findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "mView.recyclerView");
        recyclerView2.setLayoutManager(layoutManager);
        if (this.mAdapter == null) {
            this.mAdapter = new HotModuleAdapter((List) null);
            View rootView4 = this.mView;
            if (rootView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
            }
            RecyclerView recyclerView3 = (RecyclerView) rootView4.findViewById(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "mView.recyclerView");
            recyclerView3.setAdapter(this.mAdapter);
        }
    }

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
    public void clearCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
