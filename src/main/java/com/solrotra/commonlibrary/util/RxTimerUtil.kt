/*
 * Runs a callback once after a delay, or repeatedly at a fixed period, on the Android main thread.
 * The latest subscription is kept in one shared field so cancel can stop it.
 */
package com.solrotra.commonlibrary.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** One-shot and repeating timers on the main thread; cancel() stops the last one started. */
class RxTimerUtil {
    interface IRxNext {
        fun doNext(number: Long)
    }

    companion object {
        private var mDisposable: Disposable? = null

        @JvmStatic
        fun timer(milliseconds: Long, next: IRxNext) {
            // Observable.timer emits 0 once after the delay, so next receives 0.
            mDisposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { next.doNext(it) }
        }

        @JvmStatic
        fun interval(milliseconds: Long, next: IRxNext) {
            // Emits 0, 1, 2 and so on, one per period, starting after the first period. For
            // example, 1000 ms gives 0 at 1 s and 1 at 2 s, until disposed.
            mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { next.doNext(it) }
        }

        @JvmStatic
        fun cancel() {
            // An already disposed subscription is skipped; with nothing started, this does
            // nothing.
            mDisposable?.takeIf { !it.isDisposed }?.dispose()
        }
    }
}
