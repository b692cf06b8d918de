package com.solrotra.commonlibrary.api.subscriber

import io.reactivex.functions.Consumer

/** An error consumer that hands the failure on as a [ExceptionHandle.ResponeThrowable]. */
interface MyConsumer : Consumer<Throwable> {
    /**
     * Every error is mapped first, so onError always gets a code and a text to show.
     */
    override fun accept(e: Throwable) {
        onError(ExceptionHandle.handleException(e))
    }

    fun onError(handleException: ExceptionHandle.ResponeThrowable)
}
