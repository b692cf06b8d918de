package com.solrotra.jtx.module.floorview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
public abstract class BaseFloorView extends LinearLayout implements ModuleViewUpdater {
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
