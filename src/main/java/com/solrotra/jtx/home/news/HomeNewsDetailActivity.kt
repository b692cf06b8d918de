/*
 * Shows one web page in an X5 web view built in code, with a title bar and a progress bar. The
 * back button and the hardware back key step back through the page history, then open the news
 * list. onInitView checks the url extra and fills the header map on an io thread. Only after that,
 * on the main thread, does it create the web view, so an authorize url is requested with the
 * bearer token.
 */
package com.solrotra.jtx.home.news

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.widget.webview.X5WebView
import com.solrotra.jtx.JtxBaseActivity
import com.solrotra.jtx.R
import com.solrotra.jtx.news_activity.NewsActivity1
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_base_web_view.*

class HomeNewsDetailActivity : JtxBaseActivity() {

    private lateinit var mWebView: X5WebView

    // Urls starting with this prefix are loaded with the header map; all other urls are loaded
    // without extra headers.
    private val mAuthorizeUrl = Constants.BASE_HOST + "auth/oauth/authorize"
    // Holds the Authorization header. onInitView fills it before createWebView reads it.
    val map by lazy { mutableMapOf<String, String>() }

    override fun setLayoutId(): Int {
        return R.layout.activity_base_web_view
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        mWebView = X5WebView(this, null)
        mWebView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        content_layout.addView(mWebView, 0)

        mWebView.settings.javaScriptEnabled = true
        // Appends "igl/android" to the default user agent instead of replacing it.
        mWebView.settings.userAgentString = "${mWebView.settings.userAgentString} igl/android"

        val url = intent.getStringExtra("url")
        if (StringUtil.isEmpty(url)) {
            return
        }
        // Only the authorize url receives the bearer token header.
        if (url.startsWith(mAuthorizeUrl)) {
            mWebView.loadUrl(url, map)
        } else {
            mWebView.loadUrl(url)
        }
        // The textZoom extra enlarges text to 150 percent; without it, text stays at 100.
        if (intent.getBooleanExtra("textZoom", false)) {
            mWebView.settings.textZoom = 150
        } else {
            mWebView.settings.textZoom = 100
        }


        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                if (webView != null) {
                    // After loading, the page's own title replaces the title taken from the
                    // intent.
                    tv_title_text.text = webView.title
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                webView_progress_bar.visibility = View.VISIBLE
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                onReceivedHttpErrorExt(view, request, errorResponse)
            }
        }

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, progress: Int) {
                super.onProgressChanged(webView, progress)
                webView_progress_bar.progress = progress
                // The bar is hidden once progress reaches 100 and shown again by onPageStarted.
                if (progress == 100) {
                    webView_progress_bar.visibility = View.GONE
                }
            }


        }

    }

    override fun onInitView() {
        getIntentData()
        initOnClick()
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // The header is filled on an io thread. observeOn then moves onNext to the main thread,
        // where the web view is created. Errors are ignored.
        Observable.create(ObservableOnSubscribe<String> { e ->
            map["Authorization"] = "Bearer ${LoginUtil.TOKEN}"
            e.onNext("")
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(observableList: String) {
                        createWebView()
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun getIntentData() {
        // An empty url ends the screen with a toast.
        if (StringUtil.isEmpty(intent.getStringExtra("url"))) {
            ToastUtils.showToast(this, "参数错误，请稍后重试")
            finish()
            return
        }

        tv_title_text.text = intent.getStringExtra("title")

        // The noTitle extra hides the whole title bar.
        if (intent.getBooleanExtra("noTitle", false)) {
            layoutTitleH5.visibility = View.GONE
        }
    }

    private fun initOnClick() {
        btn_left_back.setOnClickListener {
            goBack()
        }


        textClose.setOnClickListener {
            toNewsListActivity()
        }
    }

    private fun goBack() {
        // The web view is created asynchronously, so until it exists, back goes straight to the
        // news list.
        if (::mWebView.isInitialized && mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            toNewsListActivity()
        }
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //点击返回按钮的时候判断有没有上一页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            // The back key is always consumed, so the system never closes the screen directly.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun onReceivedHttpErrorExt(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {

        val code = errorResponse?.statusCode
        LogUtils.d("webView 加载错误  statusCode = $code")
        // 页面需要登录时提示并跳转登录
        if (code == 401) {
            // The check reads the url this screen was opened with, not the url of the failing
            // request; only urls under BASE_HOST lead to login.
            if (intent.getStringExtra("url")!!.startsWith(Constants.BASE_HOST)) {
                ToastUtils.showToast(this, "此界面需要登录，请先登录")
                toLoginActivity()
            }
        }

    }

    override fun onStart() {
        super.onStart()

        getImmersionBar()
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarWithKitkatEnable(false)
                .init()

    }

    private fun toNewsListActivity() {
        val intent = Intent()
        // Starts the news list with fromExtraKey set to true.
        intent.putExtra(fromExtraKey, true)
        ToastUtils.startActivity(this, NewsActivity1::class.java, intent)
    }

    // Holds the extra key placed on the intent to the news list; getExtraKey returns its current
    // value.
    companion object {


        fun getExtraKey(): String {
            return fromExtraKey
        }

        var fromExtraKey = "from_home_news_detail"
    }
}
