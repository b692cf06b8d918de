/*
 * Shows the weather page in a web view and asks the user to log in when the page answers 401. The
 * request must be for a url under the app's base host. It has the same error handling as the news
 * detail screen but does not override finish, so closing it simply returns to the previous screen.
 */
package com.solrotra.jtx.home.weather

import android.os.Build
import androidx.annotation.RequiresApi
import com.solrotra.commonlibrary.base.BaseWebViewActivity
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.jtx.login.login.LoginActivity
import com.android.framework.util.ToastUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

class WeatherWebViewActivity : BaseWebViewActivity() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpErrorExt(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // The base class handling runs first, so this override only adds the login redirect.
        super.onReceivedHttpErrorExt(view, request, errorResponse)
        // A missing response gives a null code, which matches no branch.
        val statusCode = errorResponse?.statusCode
        LogUtils.d("webView 加载错误  statusCode = $statusCode")
        when (statusCode) {
            401 -> {
                // Throws if the intent has no "url" extra; a url outside the base host only logs
                // the error.
                if (intent.getStringExtra("url")!!
                        .startsWith(Constants.BASE_HOST)
                ) {
                    // A login toast is shown, then the login activity is started; this screen
                    // stays open underneath it.
                    ToastUtils.showToast(this, "此界面需要登录，请先登录")
                    ToastUtils.startActivity(this, LoginActivity::class.java)
                }
            }
        }
    }

}
