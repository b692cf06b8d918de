package com.solrotra.jtx.channel.carservice;

import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.solrotra.commonlibrary.base.BaseInnerFragment;
import com.solrotra.jtx.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Metadata(
   k = 1,
   mv = {1, 1, 10},
   bv = {1, 0, 2},
   d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0014J\b\u0010\u0007\u001a\u00020\bH\u0014\u00a8\u0006\t",
   d2 = {"Lcom/solrotra/jtx/channel/carservice/CarInfoFragment;", "Lcom/solrotra/commonlibrary/base/BaseInnerFragment;", "()V", "onInitView", "", "rootView", "Landroid/view/View;", "setLayoutId", "", "app_meizuRelease"}
)
public final class CarInfoFragment extends BaseInnerFragment {
   private HashMap viewCache;

   @Override
   protected int setLayoutId() {
      return R.layout.item_car_header;
   }

   @Override
   protected void onInitView(@NotNull View rootView) {
      Intrinsics.checkParameterIsNotNull(rootView, "rootView");
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
