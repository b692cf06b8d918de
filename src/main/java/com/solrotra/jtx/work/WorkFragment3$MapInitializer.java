/*
 * Supplies the initializer for a lazily created string-to-string map. It is a single shared,
 * argument-free function object, and each invoke call returns a new, empty map that keeps
 * insertion order.
 */
package com.solrotra.jtx.work;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
final class WorkFragment3$MapInitializer extends Lambda implements Function0 {
   public static final WorkFragment3$MapInitializer INSTANCE = new WorkFragment3$MapInitializer();

   @NotNull
   public final Map<String, String> createMap() {
      return (Map)(new LinkedHashMap());
   }

   @Override
   public Object invoke() {
      return this.createMap();
   }

   WorkFragment3$MapInitializer() {
      super(0);
   }
}
