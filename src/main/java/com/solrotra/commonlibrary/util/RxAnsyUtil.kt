package com.solrotra.commonlibrary.util

import com.solrotra.commonlibrary.base.BaseApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Caches text and flags in the app's preferences; reads hand the value back on the main thread. */
class RxAnsyUtil {
    companion object {
        fun saveCacheData(key: String, value: String) {
            SharedPreXML(BaseApplication.instance).setString(key, value)
        }

        fun saveCacheBooleanData(key: String, value: Boolean) {
            SharedPreXML(BaseApplication.instance).setBoolean(key, value)
        }

        /** Hands the stored text, or "" when nothing is stored, to [next]. */
        fun getCacheData(key: String, next: IRxNext) {
            // The read runs on an io thread, and next receives the value on the main thread. A
            // failure is only logged, and next is then never called.
            Observable.fromCallable { SharedPreXML(BaseApplication.instance).getString(key, "") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ next.doNext(it) }, { LogUtils.e("RxAnsyUtil", it) })
        }

        interface IRxNext {
            fun doNext(obj: Any)
        }
    }
}
