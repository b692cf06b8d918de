package com.solrotra.jtx.module.floorview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.ModuleInfo;
import com.solrotra.jtx.R;
import com.solrotra.jtx.module.adapter.CommonModuleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\u0000*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003¢\u0006\u0002\u0010\u0004J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\bX\u0082.¢\u0006\u0002\n\u0000¨\u0006\r", d2 = {"Lcom/solrotra/jtx/module/floorview/CommonModuleLineView;", "Lcom/solrotra/jtx/module/floorview/BaseFloorView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "mAdapter", "Lcom/solrotra/jtx/module/adapter/CommonModuleAdapter;", "mView", "Landroid/view/View;", "setView", "", "it", "Lcom/solrotra/commonlibrary/domain/ModuleInfo;", "app_meizuRelease"})
public final class CommonModuleLineView extends BaseFloorView {
   private HashMap viewCache11;
   private CommonModuleAdapter mAdapter;
   private View mView;

   public CommonModuleLineView(@Nullable Context context) {
      super(context);
      View view = View.inflate(context, R.layout.layout_module_common_line, (ViewGroup)this);
      Intrinsics.checkExpressionValueIsNotNull(view, "View.inflate(context, R.\u2026module_common_line, this)");
      this.mView = view;
      view = this.mView;
      if(view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mView");
      }

      TextView serviceName = (TextView)view.findViewById(R.id.serviceName);
      Intrinsics.checkExpressionValueIsNotNull(serviceName, "mView.serviceName");
      serviceName.setText("常用服务");
      GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
         @Override
         public boolean canScrollVertically() {
            return false;
         }
      };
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
         this.mAdapter = new CommonModuleAdapter(null);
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
      if(this.viewCache11 == null) {
         this.viewCache11 = new HashMap();
      }

      View cached = (View)this.viewCache11.get(id);
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache11.put(id, view);
      }

      return view;
   }

   @Override
   public void clearCache() {
      if(this.viewCache11 != null) {
         this.viewCache11.clear();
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
         // appends a "more services" entry after the module's channels
         Channel moreEntry = new Channel();
         moreEntry.setType(-1);
         moreEntry.setAppName("更多服务");
         List<Channel> items = new ArrayList<Channel>(appInfos);
         items.add(moreEntry);
         CommonModuleAdapter adapter = this.mAdapter;
         if(adapter != null) {
            adapter.setData(items);
         }

         adapter = this.mAdapter;
         if(adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }

   }
}
