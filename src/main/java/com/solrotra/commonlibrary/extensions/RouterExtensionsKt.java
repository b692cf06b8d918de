package com.solrotra.commonlibrary.extensions;

import android.app.Activity;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.github.richardwrq.krouter.api.a.g;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 2, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0 \n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010$\n\u0002\u0010\0\n\u0002\b\u0002\u001a\u0012\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0004\u001a&\u0010\u0005\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0012\u0010\u0006\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\b0\u0007\u001a&\u0010\t\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0012\u0010\u0006\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00040\u0007\u00a8\u0006\n", d2 = {"toKRouter", "", "Landroid/app/Activity;", "path", "", "toKRouterWithAnyParams", "parmas", "", "", "toKRouterWithStrParams", "commonlibrary_release"})
public final class RouterExtensionsKt {
   public static final void toKRouter(@NotNull Activity $receiver, @NotNull String path) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(path, "path");
      g.a.a("krouter/gjt/GjtActivity").t();
   }

   public static final void toKRouterWithAnyParams(@NotNull Activity $receiver, @NotNull String path, @NotNull Map<String, ? extends Object> parmas) throws Throwable {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(path, "path");
      Intrinsics.checkParameterIsNotNull(parmas, "parmas");
      g.c_2 navigator = g.a.a("krouter/gjt/GjtActivity");
      Iterator iterator = parmas.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         navigator.a((String)entry.getKey(), entry.getValue());
      }

      navigator.t();
   }

   public static final void toKRouterWithStrParams(@NotNull Activity $receiver, @NotNull String path, @NotNull Map<String, String> parmas) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(path, "path");
      Intrinsics.checkParameterIsNotNull(parmas, "parmas");
      g.c_2 navigator = g.a.a("krouter/gjt/GjtActivity");
      Iterator iterator = parmas.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         navigator.a((String)entry.getKey(), (String)entry.getValue());
      }

      navigator.t();
   }
}
