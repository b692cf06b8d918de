package com.solrotra.commonlibrary.extensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.api.subscriber.MyConsumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 2, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u001e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u001a@\u0010\0\u001a\u0004\u0018\u00010\u0001\"\u0004\b\0\u0010\u0002*\b\u0012\u0004\u0012\u0002H\u00020\u00032\u0012\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u0002H\u0002\u0012\u0004\u0012\u00020\u00060\u00052\u0012\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\u00060\u0005\u00a8\u0006\t", d2 = {"mySubscribe", "Lio/reactivex/disposables/Disposable;", "T", "Lio/reactivex/Observable;", "onSucess", "Lkotlin/Function1;", "", "onFailse", "Lcom/solrotra/commonlibrary/network/subscriber/ExceptionHandle$ResponeThrowable;", "commonlibrary_release"})
public final class RxExtensionsKt {
   @Nullable
   public static final <T> Disposable mySubscribe(@NotNull Observable<T> $receiver, @NotNull Function1<? super T, Unit> onSucess, @NotNull Function1<? super ExceptionHandle.ResponeThrowable, Unit> onFailse) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(onSucess, "onSucess");
      Intrinsics.checkParameterIsNotNull(onFailse, "onFailse");
      Consumer consumer = (Consumer)(new Consumer<T>() {
         @Override
         public void accept(T value) {
            onSucess.invoke(value);
         }
      });
      MyConsumer errorConsumer = (MyConsumer)(new MyConsumer() {
         @Override
         public void accept(@NotNull Throwable e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            MyConsumer.DefaultImpls.accept((MyConsumer)this, e);
         }

         @Override
         public void onError(@NotNull ExceptionHandle.ResponeThrowable handleException) {
            Intrinsics.checkParameterIsNotNull(handleException, "handleException");
            onFailse.invoke(handleException);
         }
      });
      return $receiver.subscribe((Consumer)consumer, (Consumer)errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
   }
}
