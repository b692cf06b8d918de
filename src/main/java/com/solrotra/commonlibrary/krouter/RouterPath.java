package com.solrotra.commonlibrary.krouter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/solrotra/commonlibrary/krouter/RouterPath;", "", "()V", "Cont", "commonlibrary_release"})
public final class RouterPath {
   public static final RouterPath.Cont Cont = new RouterPath.Cont((DefaultConstructorMarker)null);
   @NotNull
   public static final String GJT_BIND_CARD = "krouter/GjtBindCardActivity";
   @NotNull
   public static final String GJT_HOME = "krouter/gjt/GjtActivity";
   @NotNull
   public static final String GJT_SALARY = "krouter/gjt/SalaryActivity";

   @Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/solrotra/commonlibrary/krouter/RouterPath$Cont;", "", "()V", "GJT_BIND_CARD", "", "GJT_HOME", "GJT_SALARY", "commonlibrary_release"})
   public static final class Cont {
      private Cont() {
      }

      // $FF: synthetic method
      public Cont(DefaultConstructorMarker marker) {
         this();
      }
   }
}
