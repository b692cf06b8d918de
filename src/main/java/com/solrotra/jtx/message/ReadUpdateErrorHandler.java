/*
 * Error callback for the server read-receipt request: updateReadFlag hands the shared INSTANCE to
 * mySubscribe, and each error is cast to ResponeThrowable and then dropped.
 */
package com.solrotra.jtx.message;

import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReadUpdateErrorHandler extends Lambda implements Function1 {
    public static final ReadUpdateErrorHandler INSTANCE = new ReadUpdateErrorHandler();

    @Override
    public Object invoke(Object error) {
        this.invoke((ExceptionHandle.ResponeThrowable)error);
        return Unit.INSTANCE;
    }

    public final void invoke(ExceptionHandle.ResponeThrowable it) {
        // Failures are ignored.
    }

    public ReadUpdateErrorHandler() {
        // Arity 1 marks this as a one-argument Kotlin function.
        super(1);
    }
}
