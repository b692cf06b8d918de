/*
 * Acts as a pass-through entry point for an incoming link and never stays on screen. onCreate sets
 * a full-screen window and calls jumpActivity at once. If isOtherUIExisting finds no other task of
 * this package, the link data goes to WelcomeActivity. Otherwise the link text is parsed and the
 * user is sent to a web detail page or back to MainActivity. Every branch ends by finishing this
 * activity.
 */
package com.solrotra.jtx

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.jtx.dsBridge.DsBridgeWebViewActivity
import com.solrotra.jtx.guide.WelcomeActivity
import com.android.framework.extensions.startActivity

/**
 * 第三方唤醒
 */
class ThirdLaunchActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature must be requested before super.onCreate and setContentView, because
        // the framework rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Uses the null_anim resource for both the enter and the exit transition of this screen.
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim)
        setContentView(R.layout.activity_third_launch)
        LogUtils.d("third-launch", "jumpActivity")
        jumpActivity()
    }


    private fun jumpActivity() {
        //打开启动页
        val context: Context = applicationContext
        // On a cold start only the link's data URI is copied into a fresh Intent for
        // WelcomeActivity; extras from the caller are not forwarded.
        if (!isOtherUIExisting(context)) {
            val intent = Intent()
            if (getIntent() != null) {
                intent.data = getIntent().data
            }
            startActivity(WelcomeActivity::class.java,intent)
        } else if (getIntent() != null) {//应用已在运行时，按链接内容跳转
            val intent: Intent? = getIntent()
            val str = intent?.dataString
            LogUtils.d("third-launch","third-launch-urlStr:$str")
            intent?.data
            if (str != null && str.contains("jtx")) {
                if (str.contains("articleDetail")){
                    val webUrlIndex = str.indexOf("http")
                    if (webUrlIndex >= 0) {
                        val webUrl = str.substring(webUrlIndex)
                        toShareDetailWebView(webUrl, "资讯详情")
                    }
                }else if (str.contains("serviceDetail")){
                    // Walks the tracked stack from the top down to the nearest MainActivity, which
                    // is kept. If no MainActivity is tracked, every activity is collected. The
                    // activities are collected first and finished afterwards, so mActivityList is
                    // not changed while it is being walked.
                    val list: MutableList<Activity> = ArrayList()
                    var i = AppManageHelper.mActivityList.size - 1
                    while (i >= 0) {
                        if (AppManageHelper.mActivityList.get(i) is MainActivity) break
                        list.add(AppManageHelper.mActivityList.get(i))
                        i--
                    }
                    for (activity in list) {
                        AppManageHelper.finishActivity(activity)
                    }
                    val intent = getIntent()
                    // Passes the incoming intent as it is, so MainActivity receives the same link
                    // data and extras.
                    startActivity(MainActivity::class.java,intent)
                }
            }
        }
        finish()
    }

    //======内部方法

    /**
     * 跳转到详情页
     * @param url       地址
     * @param title     标题
     */
    private fun toShareDetailWebView(url: String, title: String = "资讯详情") {
        val intent = Intent()
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("showShare", false)
        startActivity(DsBridgeWebViewActivity::class.java,intent)
    }

    /**
     * 判断其它界面是否存在，避免其它本地页面存在
     */
    private fun isOtherUIExisting(context: Context): Boolean {
        // Looks at up to 10 running tasks and skips any task whose base activity is this class. It
        // returns true as soon as another task's base activity belongs to this package. Any
        // exception leaves the result false, which sends the caller down the WelcomeActivity path.
        var result = false
        try {
            var excludeActivityName: String? = javaClass.name
            val outPackageName = getPackageName()
            val am =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTasks = am.getRunningTasks(10)
            val size = runningTasks.size
            for (i in runningTasks) {
                if (i.baseActivity.className == excludeActivityName) {
                    continue
                }
                if (i.baseActivity.packageName == outPackageName) {
                    result = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


}
