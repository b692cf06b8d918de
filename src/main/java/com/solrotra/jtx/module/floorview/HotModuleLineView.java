package com.solrotra.jtx.module.floorview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\u0000*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003¢\u0006\u0002\u0010\u0004J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\bX\u0082.¢\u0006\u0002\n\u0000¨\u0006\r", d2 = {"Lcom/solrotra/jtx/module/floorview/HotModuleLineView;", "Lcom/solrotra/jtx/module/floorview/BaseFloorView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "mAdapter", "Lcom/solrotra/jtx/module/adapter/HotModuleAdapter;", "mView", "Landroid/view/View;", "setView", "", "it", "Lcom/solrotra/commonlibrary/domain/ModuleInfo;", "app_meizuRelease"})
public final class HotModuleLineView extends BaseFloorView {
   private HashMap viewCache15;
   private HotModuleAdapter mAdapter;
   private View mView;

   public HotModuleLineView(@Nullable Context context) {
      super(context);
      View view = View.inflate(context, R.layout.layout_module_hot_line, (ViewGroup)this);
      Intrinsics.checkExpressionValueIsNotNull(view, "View.inflate(context, R.\u2026ut_module_hot_line, this)");
      this.mView = view;
      view = this.mView;
      if(view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mView");
      }

      TextView serviceName = (TextView)view.findViewById(R.id.serviceName);
      Intrinsics.checkExpressionValueIsNotNull(serviceName, "mView.serviceName");
      serviceName.setText("热门服务");
      LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
         @Override
         public boolean canScrollVertically() {
            return false;
         }
      };
      layoutManager.setOrientation(0);
      view = this.mView;
      if(view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mView");
      }

      RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mView.recyclerView");
      recyclerView.setNestedScrollingEnabled(false);
      view = this.mView;
      if(view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mView");
      }

      recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mView.recyclerView");
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
      if(this.mAdapter == null) {
         this.mAdapter = new HotModuleAdapter(null);
         view = this.mView;
         if(view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
         }

         recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
         Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mView.recyclerView");
         recyclerView.setAdapter((RecyclerView.Adapter)this.mAdapter);
      }

   }

   @Override
   public View findCachedView(int id) {
      if(this.viewCache15 == null) {
         this.viewCache15 = new HashMap();
      }

      View cached = (View)this.viewCache15.get(id);
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache15.put(id, view);
      }

      return view;
   }

   @Override
   public void clearCache() {
      if(this.viewCache15 != null) {
         this.viewCache15.clear();
      }

   }

   @Override
   public void setView(@NotNull ModuleInfo it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      View view = this.mView;
      if(view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mView");
      }

      TextView serviceName = (TextView)view.findViewById(R.id.serviceName);
      Intrinsics.checkExpressionValueIsNotNull(serviceName, "mView.serviceName");
      serviceName.setText(it.getValue());
      List<Channel> appInfos = it.getAppInfos();
      if(appInfos != null && !appInfos.isEmpty()) {
         HotModuleAdapter adapter = this.mAdapter;
         if(adapter != null) {
            adapter.setData(appInfos);
         }

         adapter = this.mAdapter;
         if(adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }

   }
}
