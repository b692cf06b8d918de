package com.solrotra.commonlibrary.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.solrotra.commonlibrary.R
import com.solrotra.commonlibrary.widget.EmptyPromptView
import com.solrotra.commonlibrary.widget.dialog.LoadingDialog

/**
 * The base of the app's tab fragments: inflates [setLayoutId] and hands the view to [onInitView];
 * the status bar ([getImmersionBar]), a loading dialog, an empty view, pull-to-refresh, runtime
 * permissions and a view cache, as in MyBaseActivity.
 */
abstract class MyBaseFragment : Fragment(), IBaseEmptyView {

    private var mImmersionBar: ImmersionBar? = null
    private var mLoadingDialog: LoadingDialog? = null
    private var mEmptyView: EmptyPromptView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var mViewCache: HashMap<Int, View?>? = null

    protected abstract fun setLayoutId(): Int

    protected abstract fun onInitView(rootView: View)

    /**
     * attachToRoot is false because the fragment manager adds the view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (enabledImmersionBar()) {
            getImmersionBar().init()
        }
        // The status bar is set before onInitView, so onInitView can change it further.
        onInitView(view)
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes, so it does not stay on screen for a page
        // without a view.
        hideLoading()
        super.onDestroyView()
        // A view made again, e.g. on return from the back stack, must not get views of the old
        // one. getEmptyView then adds a new empty view.
        clearViewCache()
        mEmptyView = null
    }

    /** True: the default status-bar settings are applied when the view is made. */
    open fun enabledImmersionBar(): Boolean = false

    /** The status-bar settings of this page, made once. */
    fun getImmersionBar(): ImmersionBar {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
        }
        return mImmersionBar!!
    }

    /** [getImmersionBar] read as a property from Kotlin. */
    val immersionBar: ImmersionBar
        @JvmName("immersionBar") get() = getImmersionBar()

    open fun findCachedView(id: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view = mViewCache!![id]
        if (view == null) {
            // With no view yet (before onCreateView or after onDestroyView) or no such id, the
            // result is null and nothing is cached.
            view = getView()?.findViewById<View>(id) ?: return null
            mViewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        mViewCache?.clear()
    }

    fun showLoading() {
        // A detached fragment shows no dialog.
        val activity = activity ?: return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.Builder(activity).setMessage(getString(R.string.common_loading)).create()
        }
        // Skipped once the activity is destroyed. A second call while it is showing does nothing.
        if (!activity.isDestroyed && !mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    fun hideLoading() {
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog!!.dismiss()
        }
    }

    override fun getEmptyView(view: ViewGroup): EmptyPromptView? {
        if (mEmptyView == null) {
            // requireContext() throws when the fragment is not attached.
            mEmptyView = EmptyPromptView(requireContext())
            view.addView(mEmptyView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return mEmptyView
    }

    override fun dissmissEmptyView() {
        mEmptyView?.visibility = View.GONE
    }

    @JvmOverloads
    fun initRefreshLayout(view: SmartRefreshLayout, enableLoadMore: Boolean = false, enableRefresh: Boolean = true): SmartRefreshLayout? {
        mRefreshLayout = view
        view.setEnableRefresh(enableRefresh)
        view.setEnableLoadMore(enableLoadMore)
        if (enableRefresh) {
            setRefreshHeader()
        }
        if (enableLoadMore) {
            setRefreshFooter()
        }
        return mRefreshLayout
    }

    /** Gives the refresh layout its header and sends a pull-to-refresh to [onRefresh]. */
    fun setRefreshHeader() {
        // Does nothing until initRefreshLayout has set a layout.
        val refreshLayout = mRefreshLayout ?: return
        refreshLayout.setRefreshHeader(MaterialHeader(requireContext()))
        refreshLayout.setOnRefreshListener { onRefresh() }
    }

    /** Gives the refresh layout its footer and sends a load-more to [onLoadMore]. */
    fun setRefreshFooter() {
        val refreshLayout = mRefreshLayout ?: return
        refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()).setSpinnerStyle(SpinnerStyle.Scale))
        refreshLayout.setOnLoadMoreListener { onLoadMore() }
    }

    protected open fun onRefresh() {
    }

    protected open fun onLoadMore() {
    }

    /** Ends a refresh and a load-more of the refresh layout; [noMoreData] stops further load-more. */
    @JvmOverloads
    fun finishRefresh(delayed: Int = 0, success: Boolean = true, noMoreData: Boolean = true) {
        // noMoreData defaults to true here, so a call without it stops further load-more.
        mRefreshLayout?.finishRefresh(delayed, success)
        mRefreshLayout?.finishLoadMore(delayed, success, noMoreData)
    }

    /** Asks for [permission] unless granted: [onPermissionSuccess] when granted (at once if it is), else [onPermissionFail]. */
    fun needPermission(requestCode: Int, permission: String) {
        // With the permission already granted, onPermissionSuccess runs at once, before this
        // returns.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionSuccess(requestCode)
        } else {
            // The fragment's own requestPermissions, so the answer comes to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(arrayOf(permission), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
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
}
