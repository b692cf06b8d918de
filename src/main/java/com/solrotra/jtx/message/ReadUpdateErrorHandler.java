package com.solrotra.jtx.message;

import com.common.core.network.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Error callback for the server read-flag request.
 */
public final class ReadUpdateErrorHandler extends Lambda implements Function1 {
    public static final ReadUpdateErrorHandler INSTANCE = new ReadUpdateErrorHandler();

    @Override
    public Object invoke(Object error) {
        this.invoke((ApiException.ApiErrorInfo)error);
        return Unit.INSTANCE;
    }

    /**
     * A failed server update leaves the local flag as read, so the notice is not retried from this
     * screen.
     */
    public final void invoke(ApiException.ApiErrorInfo it) {
        // Failures are ignored.
    }

    public ReadUpdateErrorHandler() {
        super(1);
    }
}
