package com.solrotra.jtx.module.floorview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Metadata;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\u0012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004¢\u0006\u0002\u0010\u0005¨\u0006\u0006", d2 = {"Lcom/solrotra/jtx/module/floorview/BaseFloorView;", "Landroid/widget/LinearLayout;", "Lcom/solrotra/jtx/module/floorview/UpdateViewInterFace;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "app_meizuRelease"})
public abstract class BaseFloorView extends LinearLayout implements UpdateViewInterFace {
   private HashMap viewCache;

   public BaseFloorView(@Nullable Context context) {
      super(context);
   }

   // caches findViewById lookups by id
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }
}
