/*
 * Error callback for the local read-flag write: the shared INSTANCE goes to mySubscribe, and every
 * error it gets is cast and dropped.
 */
package com.solrotra.jtx.message;

import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocalReadFlagErrorHandler extends Lambda implements Function1 {
    public static final LocalReadFlagErrorHandler INSTANCE = new LocalReadFlagErrorHandler();

    @Override
    public Object invoke(Object error) {
        this.invoke((ExceptionHandle.ResponeThrowable)error);
        return Unit.INSTANCE;
    }

    public final void invoke(ExceptionHandle.ResponeThrowable it) {
        // Failures are ignored.
    }

    public LocalReadFlagErrorHandler() {
        // Arity 1 marks this as a one-argument Kotlin function.
        super(1);
    }
}
