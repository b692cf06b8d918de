/*
 * Lets Kotlin code subscribe to an Observable with two lambdas, one for each outcome.
 */
@file:JvmName("RxExtensionsKt")

package com.solrotra.commonlibrary.extensions

import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle
import com.solrotra.commonlibrary.api.subscriber.MyConsumer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Subscribes with a success callback and a failure callback that gets the handled error. */
fun <T> Observable<T>.mySubscribe(
    onSucess: (T) -> Unit,
    onFailse: (ExceptionHandle.ResponeThrowable) -> Unit
): Disposable? {
    val consumer = Consumer<T> { value -> onSucess.invoke(value) }
    // MyConsumer acts as the error consumer of subscribe. Its onError receives a ResponeThrowable
    // and forwards it to onFailse.
    val errorConsumer = object : MyConsumer {
        override fun onError(handleException: ExceptionHandle.ResponeThrowable) {
            onFailse.invoke(handleException)
        }
    }
    // Keep the returned Disposable so the subscription can be cancelled later.
    return subscribe(consumer, errorConsumer)
}
