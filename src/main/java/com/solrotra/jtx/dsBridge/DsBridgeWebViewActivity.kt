package com.solrotra.jtx.dsBridge

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.android.framework.extensions.startActivityForResult
import com.android.framework.utils.JsonData
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.base.VideoPlayerActivity
import com.solrotra.commonlibrary.base.ViewPagerPhotoActivity
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.BDLocationUtils
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.certification.CertificationFirstActivity
import com.solrotra.jtx.dsBridge.bean.MediaOptions
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.util.MimeTypes
import com.solrotra.jtx.util.engine.PictureImageEngine
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.animators.AnimationType
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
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

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Collections

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

/**
 * Open so that subclasses can reuse the page and override onReceivedHttpErrorExt; it is not
 * declared in the manifest, so it is only started through a subclass or a declared alias.
 */
@SuppressLint("Registered")
open class DsBridgeWebViewActivity : MyBaseActivity() {

    /**
     * The layout must provide content_layout, webView_progress_bar, tv_title_text, btn_left_back,
     * textClose and layoutTitleH5, because the methods below look each of them up by id without
     * null checks.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_base_dsbridge_web_view
    }

    /**
     * Set only in createWebView, which runs after the asynchronous header step in onInitView. Code
     * that can run earlier, such as finish, has to check isInitialized before touching it.
     */
    private lateinit var webView: DWebView
    /**
     * Read from the intent in getIntentData. If it is empty, toAuthorizationActivity reads the
     * intent extra again.
     */
    private var title: String? = null
    private var provide: String? = null
    /**
     * Time of the last accepted GET_USER_INFO request, in milliseconds. It starts at 0, so the
     * first request always passes the 1500 ms debounce.
     */
    private var lastClickTime: Long = 0
    /**
     * Set to true just before each reload, so the reloaded page's GET_USER_INFO skips the
     * debounce. Nothing in this class sets it back to false.
     */
    private var isReload = false
    /**
     * 0 returns the encrypted user-info response unchanged. Any other value also writes "Bearer "
     * plus the login token into its data object.
     */
    private var appType = 0
    /**
     * One callback shared by every bridge flow. A newer request overwrites it, so a later result
     * completes whichever handler was stored last.
     */
    private var handler: CompletionHandler<String>? = null
    /**
     * Raw JSON from the page's last user-info request, expected to carry a "userInfo" array and an
     * "appId". While it is null, a LOGIN result is treated as a plain login that only needs a
     * reload.
     */
    private var encryptUserInfoParams: String? = null
    /**
     * The three picker styles below are created in initWebChartStyle, which selectMedias calls
     * before it reads them.
     */
    private lateinit var pictureParameterStyle: PictureParameterStyle
    private lateinit var cropParameterStyle: PictureCropParameterStyle
    private lateinit var windowAnimationStyle: PictureWindowAnimationStyle
    /**
     * Starts true, so the first verified user-info request asks the server what still needs
     * consent. It becomes false once the server reports nothing left, and later requests then go
     * straight to getEncryptUserInfo.
     */
    private var needAuthorization = true
    var firstVisitWXH5PayUrl = true
    /**
     * URLs starting with this prefix are loaded with the extra header map that holds the bearer
     * token.
     */
    private val authorizeUrl = Constants.BASE_HOST + "auth/oauth/authorize"
    // Canonical paths of media chosen in the picker, served through the "http://androidimg" prefix
    private val pickedLocalFiles: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    // Extra headers sent when loading the authorization page
    val map: MutableMap<String, String> by lazy {
        // Filled in onInitView before createWebView runs, so the authorize page load sees the
        // Authorization entry.
        mutableMapOf<String, String>()
    }

    /**
     * The order matters here. The view is hidden and the bus registered first, then the intent is
     * checked, and the method stops if that check already closed the activity.
     */
    override fun onInitView() {

        setWebViewShow(false)
        // Because the subscriber below is sticky, a BridgeEvent posted before this call is
        // delivered as soon as registration happens. onDestroy undoes the registration.
        EventBus.getDefault().register(this)
        getIntentData()
        // getIntentData calls finish when the url extra is empty, so nothing further is set up.
        if (isFinishing) return
        initOnClick()
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The token header is written on an IO thread. The single onNext is then observed on the
        // main thread, where createWebView builds the view. If this step throws, onError ignores
        // it and no web view is created.
        Observable.create(ObservableOnSubscribe<String> {
            map["Authorization"] = "Bearer " + LoginUtil.TOKEN
            // The emitted empty string is only a signal; onNext ignores its value, and onComplete
            // is never signalled.
            it?.onNext("")
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: String) {
                    createWebView()
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        // Remote inspection of page content is switched on only when the app is built with the
        // debuggable flag.
        DWebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // Created in code rather than from the layout, then inserted at index 0 of content_layout
        // so it is drawn beneath that FrameLayout's other children.
        webView =  DWebView(this, null)
        Log.d("x5-init", "--" + webView.getX5WebViewExtension())
        val webSetting = webView.settings


        // These three settings let pages loaded from files read other local files and any origin.
        webSetting.allowFileAccess = true
        webSetting.setAllowFileAccessFromFileURLs(true)
        webSetting.setAllowUniversalAccessFromFileURLs(true)

        // getDir creates or opens a private app directory named "database" (mode 0), which holds
        // the geolocation permission database.
        val appCachePath = applicationContext.getDir("database", 0).path
        webSetting.setGeolocationEnabled(true)
        webSetting.setGeolocationDatabasePath(appCachePath)
        // JS
        webSetting.setDomStorageEnabled(true)
        webSetting.setJavaScriptEnabled(true)
        // userAgent
        val userAgent = webSetting.userAgentString + " igl/android"
        webSetting.userAgentString = userAgent

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        webView.layoutParams = layoutParams
        val flContentView: FrameLayout = findViewById(R.id.content_layout)
        flContentView.addView(webView, 0)
        val url = intent.getStringExtra("url")
        // Only the authorize endpoint receives the Authorization header. Other URLs load without
        // extra headers.
        if (url.startsWith(authorizeUrl)) {
            webView.loadUrl(url, map)
        } else {
            webView.loadUrl(url)
        }

        // The "textZoom" extra doubles the text size (200 percent); otherwise it stays at the
        // normal 100 percent.
        if (intent.getBooleanExtra("textZoom", false)) {
            webSetting.textZoom = 200
        } else {
            webSetting.textZoom = 100
        }
        webView.webChromeClient = object : WebChromeClient() {
            // The bar follows load progress and hides at 100. onPageStarted makes it visible again
            // for the next page.
            override fun onProgressChanged(webView: WebView, i: Int) {
                val progressBar = findViewById<ProgressBar>(R.id.webView_progress_bar)
                progressBar.progress = i
                if (i == 100) {
                    val progressBar1 = findViewById<ProgressBar>(R.id.webView_progress_bar)
                    progressBar1.visibility = View.GONE
                }
                super.onProgressChanged(webView, i)
            }

            // The page title replaces the title from the intent extra that getIntentData showed
            // first.
            override fun onReceivedTitle(p0: WebView?, p1: String?) {
                super.onReceivedTitle(p0, p1)
                if (p0 != null) {
                    val tvTitleText =
                        findViewById<TextView>(R.id.tv_title_text)
                    tvTitleText.text = p0.title
                    LogUtils.d("onPage-Received-title", p0.title)
                }
            }

            // Every origin that asks is granted location (allow true) without remembering the
            // choice (retain false), so the prompt callback runs again on later requests.
            override fun onGeolocationPermissionsShowPrompt(
                p0: String?,
                p1: GeolocationPermissionsCallback?
            ) {
                if (p0 != null) {
                    LogUtils.d("geolocation - origin", p0)
                }
                p1?.invoke(
                    p0,
                    true,
                    false
                )
                super.onGeolocationPermissionsShowPrompt(p0, p1)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                val progressBar = findViewById<ProgressBar>(R.id.webView_progress_bar)
                progressBar.visibility = View.VISIBLE
            }

            // The title is set again when loading ends, in case it changed after onReceivedTitle.
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                if (p0 != null) {
                    LogUtils.d("onPage-Finished-title", p0.title)
                    val tvTitleText =
                        findViewById<TextView>(R.id.tv_title_text)
                    tvTitleText.text = p0.title
                }
            }

            // WeChat H5 pay links are handed over to the WeChat app
            override fun shouldOverrideUrlLoading(p0: WebView, p1: String): Boolean {
                Log.e("\u652f\u4ed8", "   $p1")
                if (p1.startsWith("weixin://wap/pay?")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(p1))
                        startActivity(intent)
                    } catch (e: Exception) {
                        Log.e("\u652f\u4ed8", "   $e")
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(p0, p1);
            }

            // Forwards the error to the overridable hook after the default handling has run.
            override fun onReceivedHttpError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceResponse?) {
                super.onReceivedHttpError(p0, p1, p2)
                onReceivedHttpErrorExt(p0, p1, p2)
            }

            // Serves local files requested through the "http://androidimg" prefix
            @SuppressLint("NewApi")
            override fun shouldInterceptRequest(p0: WebView?, p1: String?): WebResourceResponse? {
                var url = p1!!
                if (url.contains("http://androidimg")) {
                    url = url.replace("http://androidimg", "")
                    val fileType = url.substring(url.lastIndexOf("."), url.length)
                    LogUtils.d("h5\u8c03\u7528-fileType\uff1a", fileType)
                    val file = File(url.trim())
                    // Only canonical paths recorded from the picker are served. Any other path
                    // under the prefix falls through to normal loading.
                    if (!isPickedLocalFile(file)) return super.shouldInterceptRequest(p0, p1)
                    try {
                        val stream = FileInputStream(file)
                        // The extension is looked up in MimeTypes. An empty answer falls back to
                        // whatever MimeTypes returns for an empty extension.
                        var mimeType = MimeTypes.getMimeType(fileType)
                        if (StringUtil.isEmpty(mimeType)) {
                            mimeType = MimeTypes.getMimeType("")
                        }
                        LogUtils.d("h5\u8c03\u7528-mimeType\uff1a", mimeType)
                        // The open stream is handed to the WebView, which reads the body from it.
                        // The "*" CORS header lets page scripts from any origin read the file.
                        val response = WebResourceResponse(mimeType, "UTF-8", stream)
                        val data: MutableMap<String,String> = mutableMapOf()
                        data["Access-Control-Allow-Origin"] = "*"
                        response.responseHeaders = data
                        return response
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }
                return super.shouldInterceptRequest(p0, p1)
            }

            // Request-based variant of the same lookup. It checks the picked-file set before
            // opening the stream, takes the extension after opening, and falls back to default
            // loading only on FileNotFoundException.
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                var url = request?.getUrl().toString()
                LogUtils.d("h5\u8c03\u7528", "shouldInterceptRequest")
                LogUtils.d("h5\u8c03\u7528-url\uff1a", url)
                if (url.contains("http://androidimg") && url != null) {
                    url = url.replace("http://androidimg", "")
                    if (!isPickedLocalFile(File(url.trim()))) return super.shouldInterceptRequest(view, request)
                    try {
                        val stream = FileInputStream(File(url.trim()))
                        val fileType = url.substring(url.lastIndexOf("."), url.length)
                        LogUtils.d("h5\u8c03\u7528-fileType\uff1a", fileType)
                        var mimeType = MimeTypes.getMimeType(fileType)
                        // fall back to the default MimeType
                        if (StringUtil.isEmpty(mimeType)) {
                            mimeType = MimeTypes.getMimeType("")
                        }
                        LogUtils.d("h5\u8c03\u7528-mimeType\uff1a", mimeType)
                        val data: MutableMap<String,String> = mutableMapOf()
                        data["Access-Control-Allow-Origin"] = "*"
                        return WebResourceResponse(mimeType, "UTF-8", stream).apply {
                            responseHeaders = data
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }
        }
        // Exposes three JavaScript namespaces, "userInfo", "mediaInfo" and "location", whose
        // methods the page calls through DSBridge.
        webView.addJavascriptObject(AccountBridge(), "userInfo")
        webView.addJavascriptObject(MediaBridge(), "mediaInfo")
        webView.addJavascriptObject(LocationBridge(),"location")
    }


    /**
     * Stores the canonical form, so "/sdcard/../sdcard/a.jpg" and "/sdcard/a.jpg" map to one
     * entry. Null or empty paths and paths that cannot be resolved are skipped.
     */
    private fun rememberPickedFile(path: String?) {
        if (path.isNullOrEmpty()) return
        try {
            pickedLocalFiles.add(File(path.trim()).canonicalPath)
        } catch (e: Exception) {
        }
    }

    /**
     * Resolves the path the same way rememberPickedFile does, so only exact canonical matches
     * pass. A resolution error counts as not picked, and the file is then not served.
     */
    private fun isPickedLocalFile(file: File): Boolean {
        return try {
            pickedLocalFiles.contains(file.canonicalPath)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Empty hook that runs after each HTTP error the WebView reports; subclasses override it to
     * react.
     */
    open fun onReceivedHttpErrorExt(
        p0: WebView?,
        p1: WebResourceRequest?,
        p2: WebResourceResponse?
    ) {

    }




    /**
     * Runs on the main thread with priority 100. Because it is sticky, it also receives the last
     * sticky BridgeEvent posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = true)
    @SuppressLint("ResourceType")
    fun event(msg: BridgeEvent) {
        when(msg.type) {
            DsBridgeActions.LOGIN -> {
                // The result comes back in onActivityResult under the LOGIN code. There, a null
                // encryptUserInfoParams leads to a plain reload.
                startActivityForResult(DsBridgeActions.LOGIN, LoginActivity::class.java)
            }
            // getUserInfo
            DsBridgeActions.GET_USER_INFO -> {
                // ignore repeated requests within 1.5 s unless the page was reloaded
                if (!isReload) {
                    val delay = System.currentTimeMillis() - lastClickTime
                    if (delay <= 1500) return
                    lastClickTime = System.currentTimeMillis()
                }
                if (msg.handler != null) {
                    handler = msg.handler as CompletionHandler<String>
                }
                if (msg.data != null) {
                    // Stored as text so the authorization and encryption requests below, and a
                    // later LOGIN result, can parse it again.
                    encryptUserInfoParams = msg.data.toString()
                }
                if (LoginUtil.isLogin()) {
                    var isCheckRealName = false
                    try {
                        // Any requested field whose text contains "idCardNo" or "realName" needs a
                        // verified real name. For ["nickName","realName"] the loop stops at i = 1.
                        // Unparsable or missing params leave the flag false.
                        val jsonArray = JSONObject(encryptUserInfoParams!!).getJSONArray("userInfo")
                        for (i in 0 until jsonArray.length()) {
                            val userInfo = jsonArray.getString(i)
                            LogUtils.d("getUserInfo-userinfo-$i", userInfo)
                            if (userInfo.contains("idCardNo") || userInfo.contains("realName")) {
                                isCheckRealName = true
                                break
                            }
                        }
                    } catch (e: Exception) {
                    }
                    if (isCheckRealName) {
                        // the requested fields need a verified real name
                        val observable = NetWorkUtil.create().userInfo
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // A status of 1 means verified, and the flow continues to authorization or
                        // fetching. Any other status opens certification, which can return through
                        // the CERTIFICATION_SUCCESS event. Network errors are ignored and the
                        // handler is not answered.
                        observable.mySubscribe({ response ->
                            if (response.data?.status == 1) {
                                if (needAuthorization) {
                                    queryAppAuthorization()
                                } else {
                                    getEncryptUserInfo()
                                }
                            } else {
                                startActivity(CertificationFirstActivity::class.java)
                            }
                        }, {})
                    } else {
                        getEncryptUserInfo()
                    }
                } else {
                    // Once login succeeds, onActivityResult finds encryptUserInfoParams set and
                    // repeats the real-name check before reloading.
                    startActivityForResult(DsBridgeActions.LOGIN, LoginActivity::class.java)
                }
            }
            // chooseMedia
            DsBridgeActions.CHOOSE_MEDIA -> {

                var options: MediaOptions? = null
                if (msg.data != null) {
                    // Gson maps the page's JSON onto MediaOptions. With no data, options stays
                    // null, so selectMedias returns at once and the handler is never completed.
                    options = Gson().fromJson(msg.data.toString(), MediaOptions::class.java)
                }
                if (msg.handler != null) {
                    handler = msg.handler as CompletionHandler<String>
                }
                LogUtils.d("chooseMedias.Options", "MediaOptions:$options")
                selectMedias(options)
            }
            DsBridgeActions.GET_LOCATION, DsBridgeActions.ASSISTANT_LOCATION -> {
                if (msg.handler != null) {
                    handler = msg.handler as CompletionHandler<String>
                }
                // The handler is answered later, either by getLocation's listener or by
                // onPermissionFail with default coordinates.
                getLocationPermission()
            }
            DsBridgeActions.CERTIFICATION -> {

            }
            DsBridgeActions.CERTIFICATION_SUCCESS -> {
                LogUtils.d("getUserInfo--", "\u5b9e\u540d\u6210\u529f")
                // Refreshes and saves the verified user info, then moves on to the authorization
                // check. Errors are ignored.
                val observable = NetWorkUtil.create().userInfo
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                observable.mySubscribe({ response ->
                    LogUtils.d("getUserInfo--", "\u5b9e\u540d\u6210\u529f11")
                    LoginUtil.saveUserInfo(info = response.data)
                    queryAppAuthorization()
                }, {})
            }
            DsBridgeActions.ACTION_CERTIFICATION -> {

                LogUtils.d("getUserInfo--", "\u5b9e\u540d\u5931\u8d2511")
                // A failed certification closes the page after a toast.
                showToast("\u5b9e\u540d\u8ba4\u8bc1\u5931\u8d25")
                finish()
            }
            DsBridgeActions.PLAY_VIDEO -> {
                if (msg.data != null) {
                    val obj = msg.data as JSONObject
                    var videoSource = obj.getString("source")
                    val videoTitle = obj.getString("title")
                    if (videoSource.contains("http://androidimg")) {
                        videoSource = videoSource.replace("http://androidimg", "file:///")
                    }
                    val intent = Intent()
                    intent.putExtra("video_source", videoSource)
                    intent.putExtra("video_title", videoTitle)
                    startActivity(VideoPlayerActivity::class.java, intent)
                }
            }
            DsBridgeActions.VIEW_IMAGES -> {
                val imageList = ArrayList<String>()
                if (msg.data != null) {
                    val obj = msg.data as JSONObject
                    val imageArray = obj.getJSONArray("imageList")
                    var isLocal = false
                    for (i in 0 until imageArray.length()) {
                        var temp = imageArray[i] as String
                        if (temp.contains("http://androidimg")) {
                            temp = temp.replace("http://androidimg", "")
                            isLocal = true
                        }
                        imageList.add(temp)
                    }
                    val position = obj.getInt("position")
                    val intent2 = Intent()
                    intent2.putExtra("position", position)
                    intent2.putStringArrayListExtra("imgList", imageList)
                    intent2.putExtra("isLocal", isLocal)
                    startActivity(ViewPagerPhotoActivity::class.java, intent2)
                }
            }
        }
    }

    /**
     * Asks the server which of the requested fields still need the user's authorization.
     */
    private fun queryAppAuthorization() {
        // Requires encryptUserInfoParams to hold JSON with a "userInfo" array and an "appId".
        // getJSONArray and getString throw when either is missing, and this parsing is outside the
        // try below.
        val userInfoArray = JSONObject(encryptUserInfoParams!!).getJSONArray("userInfo")
        val appId = JSONObject(encryptUserInfoParams!!).getString("appId")
        val params = JSONObject()
        params.put("userInfo", userInfoArray)
        params.put("appId", appId)
        LogUtils.d("queryAppAuthorization-param", params.toString())
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  params.toString())
        val observable = NetWorkUtil.create().queryAppAuthorization(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe({ response ->
            try {
                LogUtils.d("queryAppAuthorization1\uff1a", Gson().toJson(response))

                // The response data is serialized with Gson and parsed again. Both "publicInfo"
                // and "privateInfo" must exist, or getJSONObject throws and the catch below ends
                // the flow without answering the page.
                val publicInfo = JSONObject(Gson().toJson(response.data)).getJSONObject("publicInfo")
                val privateInfo = JSONObject(Gson().toJson(response.data)).getJSONObject("privateInfo")
                // Fields still needing consent, in either group, open the authorization page. If
                // both groups are empty, authorization is switched off and the page reloads, and
                // its repeated request then fetches encrypted info directly.
                if ((publicInfo != null && publicInfo.keys().hasNext()) || (privateInfo != null && privateInfo.keys().hasNext())) {
                    toAuthorizationActivity(appId, params.toString(), Gson().toJson(response.data))
                } else {
                    needAuthorization = false
                    isReload = true
                    webView.reload()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, {
            // A failed query only logs and shows the error message; the handler is not completed.
            LogUtils.d("queryAppAuthorization2\uff1a", it)
            showToast(it.message)
        })
    }

    /**
     * Opens the authorization page for the fields that still need consent.
     */
    private fun toAuthorizationActivity(appId: String, authorizedVO: String, needInfo: String) {
        // Each value falls back to its intent extra when the field is empty. Despite the local
        // names, serviceName receives title and the "provide" extra receives provide. The result
        // returns under the AUTHORIZE code.
        val targetTitle = if (StringUtil.isEmpty(provide)) intent.getStringExtra("provide") else provide
        val targetProvider = if (StringUtil.isEmpty(title)) intent.getStringExtra("title") else title
        val intent22 = Intent()
        intent22.putExtra("appId", appId)
        intent22.putExtra("needInfo", needInfo)
        intent22.putExtra("serviceName", targetProvider)
        intent22.putExtra("provide", targetTitle)
        intent22.putExtra("authorizedVO", authorizedVO)
        startActivityForResult(DsBridgeActions.AUTHORIZE, AuthorizationActivity::class.java, intent22)
    }

    /**
     * Fetches the encrypted user info and returns it to the page.
     */
    private fun getEncryptUserInfo() {
        // The page's raw parameter JSON is posted unchanged as the request body.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  encryptUserInfoParams.toString())
        val observable = NetWorkUtil.create().getEncryptUserInfo(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe({ response ->
            var json = ""
            // Both branches serialize the whole response. Only a non-zero appType adds data.token
            // as "Bearer " plus the token.
            if (appType == 0) {
                json = Gson().toJson(response)
            } else {
                json = Gson().toJson(response)
                val jsonObject = JsonData.create(json)
                jsonObject.optJson("data").put("token", "Bearer " + LoginUtil.TOKEN)
                json = jsonObject.toString()
            }
            LogUtils.d("EncryptUserInfo\u6210\u529f\uff1a", json+"")
            if (handler != null) {
                handler?.complete(json)
            }
        }, {
            // Errors are answered as JSON built by concatenation. For example, message "timeout"
            // with code 500 gives {"msg":"timeout","code":500}.
            val jsonStr = "{\"msg\":\"" + it.message + "\",\"code\":" + it.code + "}"
            val json = String.format(jsonStr)
            LogUtils.d("EncryptUserInfo\u5931\u8d25\uff1a", json)
            if (handler != null) {
                handler?.complete(json)
            }
        })
    }

    /**
     * Requests the location permissions if needed, then locates.
     */
    private fun getLocationPermission() {
        // Below API 23 the permissions are granted at install time, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.d("zc", "\u9700\u8981\u8bf7\u6c42\u6743\u9650")
            // Both coarse and fine location must be granted. Missing either one requests both
            // under LOCATION_PERMISSION, and the answer arrives in onPermissionSuccess or
            // onPermissionFail.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    DsBridgeActions.LOCATION_PERMISSION
                )
            } else {
                getLocation()
            }
        } else {
            LogUtils.d("zc", "\u4e0d\u9700\u8981\u8bf7\u6c42\u6743\u9650")
            getLocation()
        }
    }

    /**
     * Locates with the Baidu SDK and returns the coordinates to the page.
     */
    private fun getLocation() {
        // A new location helper is created on each call. The listener is registered before start()
        // so the first result reaches it.
        val bdLocationUtils = BDLocationUtils(this)
        bdLocationUtils.doLocation()
        bdLocationUtils.mLocationClient.registerLocationListener(object :
            BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                var json: String
                // Only location types 61 and 161 are treated as a fix worth returning. Any other
                // type, or a null location, is answered with the fixed default coordinates.
                if ((location != null && location.locType == 61) || (location != null && location.locType == 161)) {
                    val lng = location.longitude
                    val lat = location.latitude
                    // Coordinates are sent as JSON strings, not numbers, for example
                    // {"longitude":"x","latitude":"y"}.
                    json = "{\"longitude\":\"$lng\",\"latitude\":\"$lat\"}"
                    json = String.format(json)
                    if (handler != null) {
                        handler?.complete(json)
                    }
                } else {
                    // no usable fix: answer with the fixed default position
                    json =
                        String.format("{\"longitude\":\"110.301793\",\"latitude\":\"25.281533\"}")
                    if (handler != null) {
                        handler?.complete(json)
                    }
                }
            }
        })
        bdLocationUtils.mLocationClient.start()
    }

    override fun onPermissionSuccess(requestCode: Int) {
        super.onPermissionSuccess(requestCode)
        // Runs after the permission request made in getLocationPermission has been granted.
        if (requestCode == DsBridgeActions.LOCATION_PERMISSION) {
            getLocation()
        }
    }

    override fun onPermissionFail(requestCode: Int) {
        super.onPermissionFail(requestCode)
        // An AUTH_PERMISSION failure answers with a failure message whose "success" is the string
        // "false".
        if (requestCode == DsBridgeActions.AUTH_PERMISSION) {
            var json = "{\"msg\":\"\u6388\u6743\u5931\u8d25\",\"success\":\"false\"}"
            json = String.format(json)
            if (handler != null) {
                handler?.complete(json)
            }
        } else if (requestCode == DsBridgeActions.LOCATION_PERMISSION) {
            LogUtils.d("zc", "\u83b7\u53d6\u5b9a\u4f4d\u6743\u9650\u5931\u8d25\uff0c\u65e0\u6cd5\u5b9a\u4f4d\u5f53\u524d\u4f4d\u7f6e\u6c42\u6743\u9650")
            // A refused location permission still gives the page the same default coordinates, so
            // it always gets an answer.
            val json =
                String.format("{\"longitude\":\"110.301793\",\"latitude\":\"25.281533\"}")
            if (handler != null) {
                handler?.complete(json)
            }
        }
    }

    private fun initOnClick() {
        val back = findViewById<ImageButton>(R.id.btn_left_back)
        // The back button steps through web history first. The close button ends the page at once.
        back.setOnClickListener { goBack() }
        val close = findViewById<ImageButton>(R.id.textClose)
        close.setOnClickListener { finish() }
    }

    /**
     * Goes back in the web history, or closes the page when there is none.
     */
    private fun goBack() {
        // When there is no history left, back closes the activity, which runs the WebView cleanup
        // in finish.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    private fun getIntentData() {
        // An empty url only toasts and calls finish. The remaining fields are still read, and
        // onInitView stops afterwards by checking isFinishing.
        if (StringUtil.isEmpty(intent.getStringExtra("url"))) {
            showToast("\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
            finish()
        }
        title = intent.getStringExtra("title")
        provide = intent.getStringExtra("provide")
        appType = intent.getIntExtra("appType", 0)
        val tvTitleText = findViewById<TextView>(R.id.tv_title_text)
        tvTitleText.text = title

        // The "noTitle" extra hides the whole title bar.
        if (intent.getBooleanExtra("noTitle", false)) {
            val layoutTitleH5 =
                findViewById<View>(R.id.layoutTitleH5)
            layoutTitleH5.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key behaves like the back button and is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Configures the system bars each time the activity becomes visible: content fits the
        // system windows, the keyboard is handled, and the status bar uses dark text.
        getImmersionBar()
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarWithKitkatEnable(false)
            .init()
    }

    /**
     * The exit animation is switched off, then the WebView is emptied, its history cleared, and
     * the view removed and destroyed. The guard covers a finish that happens before createWebView
     * has run.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        onFinishCleanup()
        if (!::webView.isInitialized) return
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        val flContentView: FrameLayout = findViewById(R.id.content_layout)
        flContentView.removeView(webView)
        webView.destroy()
    }

    override fun onDestroy() {
        // Checks registration before unregistering, because unregistering a subscriber that is not
        // registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A plain login (no pending user-info request) only reloads, so the page sees the new
            // login state.
            if (requestCode == DsBridgeActions.LOGIN && encryptUserInfoParams == null) {
                // login asked by toLoginPage: no user info to send, the page reloads logged in
                isReload = true
                webView.reload()
            } else if (requestCode == DsBridgeActions.LOGIN) {
                var isCheckRealName = false
                // The same real-name scan as in event(). Here the parsing is not wrapped in a try,
                // so it relies on encryptUserInfoParams holding valid JSON.
                val jsonArray = JSONObject(encryptUserInfoParams!!).getJSONArray("userInfo")
                for (i in 0 until jsonArray.length()) {
                    val userInfo = jsonArray.getString(i)
                    LogUtils.d("getUserInfo-userinfo-$i", userInfo)
                    if (userInfo.contains("idCardNo") || userInfo.contains("realName")) {
                        isCheckRealName = true
                        break
                    }
                }
                if (isCheckRealName) {
                    // the requested fields need a verified real name
                    val observable = NetWorkUtil.create().userInfo
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    observable.mySubscribe({ response ->
                        LogUtils.d("getUserInfo.status=" + response?.data?.status)
                        // The status is accepted either as the string "1" or as the number 1. A
                        // verified user gets a reload; anyone else is sent to certification.
                        if (response.data?.status?.equals("1")!! || response.data.status == 1) {
                            isReload = true
                            webView.reload()
                        } else {
                            startActivity(CertificationFirstActivity::class.java)
                        }
                    }, {})
                } else {
                    isReload = true
                    webView.reload()
                }
            } else if (requestCode == DsBridgeActions.AUTHORIZE) {
                // After consent the page reloads. needAuthorization is unchanged here, so the
                // page's next user-info request queries the server again.
                isReload = true
                webView.reload()
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                // prefer the compressed, then the Android Q copy, then the real path
                val selectList = PictureSelector.obtainMultipleResult(data)
                selectList.forEach {
                    if (it?.isCompressed() == true) {
                        it.setPath(it.compressPath)
                    } else {
                        if (!StringUtil.isEmpty(it?.androidQToPath)) {
                            it?.setPath(it.androidQToPath)
                        } else if (!StringUtil.isEmpty(it?.realPath)) {
                            it?.setPath(it.realPath)
                        }
                    }
                    // Every candidate path is recorded, so whichever one the page requests under
                    // the prefix passes isPickedLocalFile.
                    rememberPickedFile(it?.path)
                    rememberPickedFile(it?.compressPath)
                    rememberPickedFile(it?.androidQToPath)
                    rememberPickedFile(it?.realPath)
                }
                LogUtils.d("chooseMedias.selectList", "selectList: " + (Gson().toJson(selectList)).toString())
                if (handler != null) {
                    // The page receives the whole selection list serialized by Gson, with path
                    // already set to the chosen file.
                    handler?.complete(Gson().toJson(selectList).toString())
                }
            }
        } else {
            // A refused authorization or a cancelled login closes the page. A cancelled picker
            // does nothing, and the handler stays unanswered.
            if (requestCode == DsBridgeActions.AUTHORIZE) {
                showToast("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6388\u6743")
                finish()
            } else if (requestCode == DsBridgeActions.LOGIN) {
                finish()
            }
        }
    }

    /**
     * Opens the media picker configured by the page's options.
     */
    private fun selectMedias(options: MediaOptions?) {
        // Without options the picker is not opened and the page gets no answer.
        if (options == null) return
        initWebChartStyle()
        val mPictureSelectionModel = PictureSelector.create(this)
        var build: PictureSelectionModel
        // "image" and "video" limit the gallery to that type; any other value, null included,
        // shows all media.
        build = when (options.gallery) {
            "image" -> mPictureSelectionModel.openGallery(PictureMimeType.ofImage())
            "video" -> mPictureSelectionModel.openGallery(PictureMimeType.ofVideo())
            else -> mPictureSelectionModel.openGallery(PictureMimeType.ofAll())
        }
        // Only "single" selects one item; any other value allows several.
        when (options.selectionMode) {
            "single" -> build.selectionMode(PictureConfig.SINGLE)
            else -> build.selectionMode(PictureConfig.MULTIPLE)
        }
        // Items the page already holds are pre-selected in the picker.
        if ((options.mediaList != null) && options.mediaList.size > 0) {
            build.selectionData(options.mediaList)
        }
        // The remaining settings are fixed: 4 columns, quality 60 for compression and cutouts, a
        // 100 minimum compress size, a 16:9 starting crop that can be freely adjusted, and video
        // quality 0. Output names use the current milliseconds plus ".jpg". The result returns
        // under CHOOSE_REQUEST to onActivityResult.
        build.imageEngine(PictureImageEngine.getInstance())
            .isWeChatStyle(true)
            .isUseCustomCamera(false)
            .isPageStrategy(true)
            .setPictureStyle(pictureParameterStyle)
            .setPictureCropStyle(cropParameterStyle)
            .setPictureWindowAnimationStyle(windowAnimationStyle)
            .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
            .isWithVideoImage(options.isWithVideoImage)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(options.maxSelectNum)
            .minSelectNum(0)
            .maxVideoSelectNum(options.maxVideoSelectNum)
            .minVideoSelectNum(0)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isOriginalImageControl(false)
            .renameCompressFile(System.currentTimeMillis().toString() + ".jpg")
            .renameCropFileName(System.currentTimeMillis().toString() + ".jpg")
            .isSingleDirectReturn(true)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isEnablePreviewAudio(true)
            .isCamera(options.isCamera)
            .isZoomAnim(true)
            .isEnableCrop(options.isEnableCrop)
            .isCompress(options.isCompress)
            .compressQuality(60)
            .synOrAsy(true)
            .queryMaxFileSize(options.queryMaxFileSize)
            .withAspectRatio(16, 9)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .isOpenClickSound(false)
            .isDragFrame(true)
            .isPreviewEggs(true)
            .cutOutQuality(60)
            .minimumCompressSize(100)
            .rotateEnabled(false)
            .scaleEnabled(false)
            .videoQuality(0)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Builds the WeChat-like styles used by the media picker.
     */
    private fun initWebChartStyle() {
        // All three styles are rebuilt on every picker launch, so selectMedias never reads an
        // uninitialized lateinit field.
        pictureParameterStyle = PictureParameterStyle()
        pictureParameterStyle.isChangeStatusBarFontColor = false
        pictureParameterStyle.isOpenCompletedNumStyle = false
        pictureParameterStyle.isOpenCheckNumStyle = true
        pictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e")
        pictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e")
        pictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(baseContext, R.color.app_color_black)
        pictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up
        pictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down

        pictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval

        pictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close
        pictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(baseContext, R.color.picture_color_white)

        pictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(baseContext, R.color.picture_color_53575e)

        pictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(baseContext, R.color.picture_color_53575e)

        pictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(baseContext, R.color.picture_color_white)

        pictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg

        pictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg

        pictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg
        pictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector
        pictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg
        pictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb
        pictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back
        pictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(baseContext, R.color.picture_color_grey)

        pictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval

        pictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(baseContext, R.color.picture_color_white)

        pictureParameterStyle.pictureUnPreviewTextColor =
            ContextCompat.getColor(baseContext, R.color.picture_color_9b)

        pictureParameterStyle.pictureCompleteTextColor =
            ContextCompat.getColor(baseContext, R.color.picture_color_white)
        pictureParameterStyle.pictureUnCompleteTextColor =
            ContextCompat.getColor(baseContext, R.color.picture_color_53575e)
        pictureParameterStyle.picturePreviewBottomBgColor =
            ContextCompat.getColor(baseContext, R.color.picture_color_half_grey)
        pictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete

        pictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox
        pictureParameterStyle.pictureOriginalFontColor =
            ContextCompat.getColor(baseContext, R.color.app_color_white)
        pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true
        pictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e")

        // crop page style
        val cropTitleColor = ContextCompat.getColor(baseContext, R.color.app_color_grey)
        val cropStatusColor = ContextCompat.getColor(baseContext, R.color.app_color_grey)
        val cropTitleBg = Color.parseColor("#393a3e")
        val cropCompleteColor = ContextCompat.getColor(baseContext, R.color.app_color_white)
        cropParameterStyle = PictureCropParameterStyle(
            cropTitleColor,
            cropStatusColor,
            cropTitleBg,
            cropCompleteColor,
            pictureParameterStyle.isChangeStatusBarFontColor
        )

        // window animation
        windowAnimationStyle = PictureWindowAnimationStyle()
        // Picker pages slide in with right_in and out with left_out.
        windowAnimationStyle.ofAllAnimation(R.anim.right_in, R.anim.left_out)

    }
}
