/*
 * Web page screen that adds handling for HTTP errors from the Tencent WebView on top of its base
 * activity. When a page returns 401 and the activity's "url" extra is under BASE_HOST, it shows a
 * login toast and starts LoginActivity.
 */
package com.solrotra.jtx

import android.os.Build
import androidx.annotation.RequiresApi
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.BaseWebViewActivity
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.jtx.login.login.LoginActivity
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

class WebViewActivity : BaseWebViewActivity() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpErrorExt(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        // The base class handles the error first, then the login check runs.
        super.onReceivedHttpErrorExt(view, request, response)
        // This is null when response is null, so the 401 comparison fails and nothing further
        // happens.
        val statusCode = response?.statusCode
        LogUtils.d("webView 加载错误  statusCode = ${statusCode}")
        if (statusCode == 401) {
            // The activity must be started with a "url" extra or this throws. Only a URL under
            // BASE_HOST prompts login; other URLs are ignored.
            if (intent.getStringExtra("url")!!.startsWith(Constants.BASE_HOST)) {
                ToastUtils.showToast(this,"此界面需要登录，请先登录")
                // Starts the login screen while this activity stays in place.
                ToastUtils.startActivity(this,LoginActivity::class.java)
            }
        }
    }

}
