/*
 * Shows a news page in a web view and reacts to HTTP errors from that page. A 401 response prompts
 * the user to log in, but only for pages under the app's own base host. Leaving the screen through
 * finish opens the news list activity before this screen closes.
 */
package com.solrotra.jtx.home.news

import android.os.Build
import androidx.annotation.RequiresApi
import com.solrotra.commonlibrary.base.BaseWebViewActivity
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.news_activity.NewsActivity1
import com.android.framework.util.ToastUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

class NewsDetailActivity : BaseWebViewActivity() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpErrorExt(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // The base class handles the error first; this override only adds the login prompt on top
        // of it.
        super.onReceivedHttpErrorExt(view, request, errorResponse)
        // This is null when no response object arrives, and then no branch below matches.
        val statusCode = errorResponse?.statusCode
        LogUtils.d("webView 加载错误  statusCode = $statusCode")
        // Only 401 gets special handling; every other status code is just logged.
        when (statusCode) {
            401 -> {
                // Throws if the intent has no "url" extra; login is offered when that url is
                // under the base host.
                if (intent.getStringExtra("url")!!
                        .startsWith(Constants.BASE_HOST)
                ) {
                    // The toast tells the user to log in first, then the login screen is started
                    // on top of this page.
                    ToastUtils.showToast(this@NewsDetailActivity, "此界面需要登录，请先登录")
                    ToastUtils.startActivity(this@NewsDetailActivity, LoginActivity::class.java)
                }
            }
        }
    }

    override fun finish() {
        // Each call to finish starts the news list activity first, so closing this page opens that
        // list.
        ToastUtils.startActivity(this@NewsDetailActivity, NewsActivity1::class.java)
        super.finish()
    }
}
