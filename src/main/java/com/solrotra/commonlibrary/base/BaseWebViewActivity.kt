/*
 * onInitView checks the url extra, wires the title bar and the window, and then createWebView
 * builds the web view in code and loads the page. The view is kept in mWebView, which goBack and
 * onDestroy both read. It stays null when the url is missing, and both methods handle that.
 */
package com.solrotra.commonlibrary.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.R
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.webview.X5WebView
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * A web page in an X5 web view under a title bar. Extras: "url" (required), "title", "noTitle"
 * (hides the title bar), "textZoom" (larger text). Back goes back in the page's history, then
 * closes the screen; an HTTP error of the page goes to [onReceivedHttpErrorExt].
 */
open class BaseWebViewActivity : MyBaseActivity() {

    protected var mWebView: X5WebView? = null

    /**
     * Built once, when the screen object is made, from the value of Constants.BASE_HOST at that
     * time.
     */
    private val mAuthorizeUrl = Constants.BASE_HOST + "auth/oauth/authorize"

    override fun setLayoutId(): Int = R.layout.activity_base_web_view

    override fun onInitView() {
        val url = intent.getStringExtra("url")
        // Without a url, the screen closes before any web view exists.
        if (StringUtil.isEmpty(url)) {
            ToastUtils.showToast(this, "参数错误，请稍后重试")
            finish()
            return
        }
        // A missing title leaves the bar empty, and onPageFinished fills it from the page.
        findViewById<TextView>(R.id.tv_title_text).text = intent.getStringExtra("title")
        if (intent.getBooleanExtra("noTitle", false)) {
            findViewById<View>(R.id.layoutTitleH5).visibility = View.GONE
        }
        findViewById<View>(R.id.btn_left_back).setOnClickListener { goBack() }
        findViewById<View>(R.id.textClose).setOnClickListener { finish() }
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        createWebView(url!!)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(url: String) {
        val webView = X5WebView(this, null)
        mWebView = webView
        // Index 0 places the web view below the content layout's other children, so they draw over
        // it.
        findViewById<FrameLayout>(R.id.content_layout).addView(webView, 0,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Pages see the platform's user agent with " igl/android" appended.
        webView.settings.userAgentString = "${webView.settings.userAgentString} igl/android"
        // 150 and 100 are percentages of the default text size.
        webView.settings.textZoom = if (intent.getBooleanExtra("textZoom", false)) 150 else 100
        val progressBar = findViewById<ProgressBar>(R.id.webView_progress_bar)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page title replaces the extra's only when the extra gave none.
                val title = findViewById<TextView>(R.id.tv_title_text)
                // Once the title is set, it is kept: later pages loaded in the same view do not
                // change it.
                if (view != null && StringUtil.isEmpty(title.text.toString())) {
                    title.text = view.title
                }
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Subclasses get every HTTP error after the default handling. The base class only
                // logs the status.
                onReceivedHttpErrorExt(view, request, errorResponse)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress
                // The bar is shown again at each page start and hidden when progress reaches 100.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }
        // The app's own sign-in page gets the user's token.
        if (url.startsWith(mAuthorizeUrl)) {
            // Headers given to loadUrl go with this first request only. Links followed later do
            // not carry the token.
            webView.loadUrl(url, mapOf("Authorization" to "Bearer " + LoginUtil.TOKEN))
        } else {
            webView.loadUrl(url)
        }
    }

    /** An HTTP error answered for the page or one of its resources. */
    open fun onReceivedHttpErrorExt(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        LogUtils.d("webView 加载错误  statusCode = " + errorResponse?.statusCode)
    }

    private fun goBack() {
        val webView = mWebView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the back key means the system never closes the screen directly; goBack decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // getImmersionBar returns the same instance each time, so each start re-applies these
        // settings to it.
        getImmersionBar().fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

    override fun onDestroy() {
        // This is null when the url extra was missing and no web view was made.
        mWebView?.destroy()
        super.onDestroy()
    }
}
