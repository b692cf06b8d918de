package com.solrotra.commonlibrary.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.solrotra.commonlibrary.R
import com.solrotra.commonlibrary.util.AppManageHelper
import com.solrotra.commonlibrary.widget.EmptyPromptView
import com.solrotra.commonlibrary.widget.dialog.LoadingDialog

/**
 * The base of the app's screens: the layout from [setLayoutId], then [onInit] and [onInitView];
 * the status bar ([getImmersionBar]), a loading dialog, an empty view over a content layout,
 * pull-to-refresh, runtime permissions and a view cache. Each live screen is kept in
 * [AppManageHelper].
 */
abstract class MyBaseActivity : AppCompatActivity() {

    private var mImmersionBar: ImmersionBar? = null
    private var mLoadingDialog: LoadingDialog? = null
    private var mEmptyView: EmptyPromptView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * A null entry counts as a miss, so an id with no view is searched again on every call.
     */
    private var mViewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the layout is set. onDestroy removes it again.
        AppManageHelper.addActivity(this)
        setContentView(setLayoutId())
        if (enabledImmersionBar()) {
            getImmersionBar().init()
        }
        // onInit and onInitView run after the layout and the status bar are set, so both can find
        // views.
        onInit()
        onInitView()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes, so it does not outlive the screen.
        hideLoading()
        AppManageHelper.removeActivity(this)
        super.onDestroy()
    }

    protected abstract fun setLayoutId(): Int

    /** The toolbar's back arrow (the action bar's home item) closes the screen. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Runs before [onInitView], once the layout is set. */
    protected open fun onInit() {
    }

    protected open fun onInitView() {
    }

    /** True: the default status-bar settings are applied when the screen is created. */
    open fun enabledImmersionBar(): Boolean = false

    /** The status-bar settings of this screen, made once. */
    fun getImmersionBar(): ImmersionBar {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
        }
        return mImmersionBar!!
    }

    /** [getImmersionBar] read as a property from Kotlin. */
    val immersionBar: ImmersionBar
        @JvmName("immersionBar") get() = getImmersionBar()

    /**
     * Views are cached by id until clearViewCache. After a new setContentView, call
     * clearViewCache, or views of the old layout are returned.
     */
    open fun findCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view = mViewCache!![id]
        if (view == null) {
            view = findViewById(id)
            mViewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        mViewCache?.clear()
    }

    fun showLoading() {
        if (mLoadingDialog == null) {
            // Made once and reused on every later call.
            mLoadingDialog = LoadingDialog.Builder(this).setMessage(getString(R.string.common_loading)).create()
        }
        // Skipped once the screen is destroyed. A second call while it is showing does nothing.
        if (isActivityActive() && !mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    fun hideLoading() {
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog!!.dismiss()
        }
    }

    /** The empty view of this screen, added to [emptyLayout] the first time. */
    fun getEmptyPromptView(emptyLayout: ViewGroup): EmptyPromptView? {
        if (mEmptyView == null) {
            mEmptyView = EmptyPromptView(this)
            // Added once, matching its parent. A later call with another layout returns the same
            // view and does not move it.
            emptyLayout.addView(mEmptyView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return mEmptyView
    }

    /** Shows the empty view over [emptyLayout] for [code]: no data (Constants.NET_NO_DATA) or an error code. */
    open fun showEmptyView(emptyLayout: ViewGroup, code: Int) {
        getEmptyPromptView(emptyLayout)?.showType(code)
    }

    fun hideEmptyView() {
        mEmptyView?.visibility = View.GONE
    }

    /** Shows the content: the empty view goes away. */
    fun showContentView() {
        hideEmptyView()
    }

    @JvmOverloads
    fun initRefreshLayout(view: SmartRefreshLayout, enableLoadMore: Boolean = false, enableRefresh: Boolean = true): SmartRefreshLayout? {
        // One refresh layout per screen: a second call replaces the one finishRefresh ends.
        mRefreshLayout = view
        view.setEnableRefresh(enableRefresh)
        view.setEnableLoadMore(enableLoadMore)
        // A listener is set only for an enabled direction. The matching callback never runs
        // otherwise.
        if (enableRefresh) {
            view.setRefreshHeader(MaterialHeader(this))
            view.setOnRefreshListener { onRefresh() }
        }
        if (enableLoadMore) {
            view.setRefreshFooter(ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale))
            view.setOnLoadMoreListener { onLoadMore() }
        }
        return mRefreshLayout
    }

    /** Pull-to-refresh asks for the first page again. */
    protected open fun onRefresh() {
    }

    /** Pulling up at the end of the list asks for the next page. */
    protected open fun onLoadMore() {
    }

    /** Ends a refresh and a load-more of the refresh layout; [noMoreData] stops further load-more. */
    @JvmOverloads
    fun finishRefresh(delayed: Int = 0, success: Boolean = true, noMoreData: Boolean = false) {
        // Both are ended on every call, whichever of the two is running. delayed is in
        // milliseconds.
        mRefreshLayout?.finishRefresh(delayed, success)
        mRefreshLayout?.finishLoadMore(delayed, success, noMoreData)
    }

    /**
     * Asks for the permissions not yet granted; [onPermissionSuccess] when all are granted (at once
     * if they already are), else [onPermissionFail].
     */
    fun requestPermission(requestCode: Int, permissions: Array<String>) {
        // Only the missing permissions are asked for. E.g. asking for camera and storage with
        // camera granted asks for storage alone.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            onPermissionSuccess(requestCode)
        } else {
            // requestCode must fit in 16 bits. Larger codes are taken for a fragment's requests
            // and ignored in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes above 16 bits are a fragment's requests, answered to that fragment by the super call.
        if (requestCode and 0xffff.inv() != 0) {
            return
        }
        // An empty result means the request was cancelled, and it counts as a failure.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onPermissionSuccess(requestCode)
        } else {
            onPermissionFail(requestCode)
        }
    }

    open fun onPermissionSuccess(requestCode: Int) {
    }

    open fun onPermissionFail(requestCode: Int) {
    }

    /** The fragment of the same class this screen already holds (after it was re-created), else [fragment]. */
    fun initFragment(fragment: Fragment): Any =
        supportFragmentManager.fragments.firstOrNull { it.javaClass == fragment.javaClass } ?: fragment

    /** The app has no swipe-back gesture: nothing to turn on or off. */
    fun setSwipeBackEnable(enable: Boolean) {
    }

    /** Shows or hides the screen's toolbar (R.id.toolbar), if its layout has one. */
    fun setTitleVisible(visible: Boolean) {
        findViewById<View>(R.id.toolbar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** True while the screen's window exists (created and not yet destroyed). */
    fun isActivityActive(): Boolean = !isDestroyed

    /** Nothing reads whether the screen shows a web page: nothing to keep. */
    fun setWebViewShow(show: Boolean) {
    }

    /** Cleans up as the screen finishes: the loading dialog and the soft keyboard go away. */
    fun onFinishCleanup() {
        hideLoading()
        // With no focused view there is no keyboard to hide, so only the dialog goes.
        val focus = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
