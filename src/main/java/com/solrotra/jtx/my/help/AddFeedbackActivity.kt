/*
 * Screen where the user writes feedback, picks one feedback category and attaches images, then
 * sends everything in one request. On start the categories are fetched from the server and
 * inflated as tappable rows. Each row's IssueClickListener is given this activity, the row view
 * and the whole list. Images come back from the base class's picker: showImgInView starts the
 * upload, getImgUrl stores the returned URLs in imageList, and getImgByLuban stores the compressed
 * files in lubanFiles, which the grid adapter displays. The category, the selection limit and both
 * lists are saved and restored across recreation.
 */
package com.solrotra.jtx.my.help

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.BaseSelectImgActivity
import com.solrotra.commonlibrary.base.ViewPagerPhotoActivity
import com.solrotra.commonlibrary.domain.FeedBackIssue
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.util.ToastUtil
import com.solrotra.commonlibrary.widget.dialog.LoadingDialog
import com.solrotra.jtx.R
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_add_feed_back.*
import kotlinx.android.synthetic.main.item_feedback_issue.view.*
import java.io.File

class AddFeedbackActivity : BaseSelectImgActivity() {
    private var loadingDialog: LoadingDialog? = null

    private var issueView: View? = null
    private lateinit var imgAdapter: FeedBackImgAdapter

    /**
     * Code of the chosen category, compared with each row's code to tick its checkbox; save()
     * refuses to submit while it is empty.
     */
    internal var feedKind: String = ""

    /**
     * Uploaded image URLs, later serialized into picUrl. Both lists are prepended in batches and
     * trimmed at the same index on delete, so their positions are expected to match.
     */
    private var imageList = mutableListOf<String>()
    /**
     * Compressed local files shared with the adapter; the grid shows this list.
     */
    private var lubanFiles = mutableListOf<File>()

    private val selectCodeKey = "select_code"
    private val maxSelectCountKey = "max_select_count"
    private val imageListKey = "image_list"
    private val imageLubanFileKey = "iamge_luban_file"

    /**
     * Bundle stores only ArrayLists, so each list is copied into one, with files kept as absolute
     * paths. An empty list is not written, so on restore its key is absent and that list is left
     * as it is.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(selectCodeKey, feedKind)
        outState.putInt(maxSelectCountKey, mMaxSelectCount)
        if (imageList.isNotEmpty()) {
            val arrayList = arrayListOf<String>()
            imageList.forEach { arrayList.add(it) }
            outState.putStringArrayList(imageListKey, arrayList)
        }
        if (lubanFiles.isNotEmpty()) {
            val arrayList = arrayListOf<String>()
            lubanFiles.forEach { arrayList.add(it.absolutePath) }
            outState.putStringArrayList(imageLubanFileKey, arrayList)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Restored items are inserted in front of whatever the lists already hold, not put in their
     * place.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

        super.onRestoreInstanceState(savedInstanceState)
        feedKind = savedInstanceState.getString(selectCodeKey) ?: ""
        mMaxSelectCount = savedInstanceState.getInt(maxSelectCountKey)
        savedInstanceState.getStringArrayList(imageListKey)?.let {
            if (it.isNotEmpty()) {
                imageList.addAll(0, it)
            }
        }
        savedInstanceState.getStringArrayList(imageLubanFileKey)?.let {
            if (it.isNotEmpty()) {
                lubanFiles.addAll(0, it.map { File(it) })
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_feed_back
    }

    /**
     * Title, listeners and grid are set up before the network load, so the rows have a container
     * to fill.
     */
    override fun onInitView() {
        initTitle()
        initListener()
        initRecycleView()
        loadIssues()
    }

    private fun initListener() {
        tvConfirm.setOnClickListener {
            save()
        }
        textRight.setOnClickListener {
            ToastUtils.startActivity(this, FeedBackListActivity::class.java)
        }
    }

    /**
     * 加载问题点
     */
    private fun loadIssues() {
        // On success the loading view is hidden and the rows are rebuilt; on error the message is
        // shown as a toast.
        showLoading()
        NetWorkUtil.create()
            .getFeedBackKind()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                hideLoading()
                addIssueView(it.data.rows)
            }, {
                ToastUtils.showToast(this, it.message)
                hideLoading()
            })
    }

    /**
     * 动态添加问题点
     */
    internal fun addIssueView(list: List<FeedBackIssue>?) {
        // A null or empty result leaves any existing rows untouched.
        if (list == null || list.size == 0) {
            return
        }
        // Clearing first keeps repeat calls from stacking duplicate rows.
        layout_issue.removeAllViews()
        val inflater = LayoutInflater.from(this)
        list.forEachIndexed { index, feedBackIssue ->
            val issue = inflater.inflate(R.layout.item_feedback_issue, null)
            issue.textName.text = feedBackIssue.title
            issue.setOnClickListener(
                IssueClickListener(
                    feedBackIssue,
                    issue,
                    this,
                    inflater,
                    list
                )
            )
            issue.checkBox.isChecked = feedBackIssue.isSelect
            issue.checkBox.isChecked = feedBackIssue.code == feedKind
            // Only the last row hides its divider; with three categories rows 0 and 1 show it and
            // row 2 does not.
            if (index == list.size - 1) {
                issue.issueDivideLine.visibility = View.GONE
            } else {
                issue.issueDivideLine.visibility = View.VISIBLE
            }
            layout_issue.addView(issue)
        }
    }

    /**
     * 提交
     */
    private fun save() {
        // The text is checked first, then the category; each failure shows a toast and returns
        // before the dialog appears.
        val detail: String = editText.text.toString().trim()
        if (StringUtil.isEmpty(detail)) {
            ToastUtils.showToast(this, "请输入反馈内容")
            return
        }

        if (StringUtil.isEmpty(feedKind)) {
            ToastUtils.showToast(this, "请选择反馈问题点")
            return
        }
        showLoadingDialog()
        val params: HashMap<String, Any> = HashMap();
        //反馈内容
        params["detail"] = detail;
        //类型
        params["kind"] = 2;
        //标题
        params["title"] = "反馈";

        // Gson writes the URL list as a JSON array string; two URLs give ["u1","u2"], and an empty
        // list gives [].
        val json = Gson().toJson(imageList)
        //图片
        params["picUrl"] = json;
        //反馈类别
        params["feedKind"] = feedKind;
        // 系统版本与机型信息

        params["androidVersion"] = Build.VERSION.RELEASE;
        params["phoneBrand"] = Build.BRAND;
        params["phoneModel"] = Build.MODEL;

        // On success the feedback list opens and this screen finishes, so Back does not return to
        // the filled form. On failure the form stays so the user can retry.
        NetWorkUtil.create()
            .addFeedBack(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                dismissLoadingDialog()
                ToastUtil.toastSuccess(this)
                ToastUtils.startActivity(this, FeedBackListActivity::class.java)
                finish()
            }, {
                dismissLoadingDialog()
                ToastUtil.toastFail(this)
            })
    }


    /**
     * The dialog is built once and reused, and it is shown only while the activity is neither
     * finishing nor inactive.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder(this)
                .setShowMessage(true)
                .setMessage("提交中")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
        }
        if (!isFinishing && isActivityActive()) {
            loadingDialog?.show()
        }
    }

    private fun dismissLoadingDialog() {
        // Dismissed only when the dialog exists, is showing and the activity is not finishing.
        if (loadingDialog != null && loadingDialog!!.isShowing && !isFinishing) loadingDialog!!.dismiss()
    }

    /**
     * 初始化上传图片
     */
    private fun initRecycleView() {

        // With four columns and no vertical scrolling, every cell is laid out inside the page;
        // five images take two rows.
        val managerBill = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        recyclerViewBill.layoutManager = managerBill
        imgAdapter = FeedBackImgAdapter(lubanFiles);
        //添加+号表示是否在最后一位显示添加选项
        imgAdapter.setShowAdd(true)
        //点击事件
        imgAdapter.setOnChangeListener(object : FeedBackImgAdapter.OnChangeListener {
            override fun onImageClick(i: Int) {
                // Without uploaded URLs there is nothing to preview.
                if (imageList.size == 0) {
                    return;
                }
                val intent = Intent();
                // A copy of the URLs and the tapped position are passed to the photo pager.
                var arrayList = arrayListOf<String>()
                arrayList.addAll(imageList)
                intent.putStringArrayListExtra("imgList", arrayList)
                intent.putExtra("position", i)
                ToastUtils.startActivity(this@AddFeedbackActivity, ViewPagerPhotoActivity::class.java, intent)
            }

            override fun onAddClick() {
                LogUtils.d("addImage")
                showAtLocation(recyclerViewBill)
            }

            // The same index is removed from both lists, and the limit becomes 9 minus what is
            // left; with 4 images, one delete leaves 3 and a limit of 6.
            override fun onDeleteClick(i: Int) {
                imageList.removeAt(i);
                lubanFiles.removeAt(i);
                LogUtils.d("feeBackAdapter.setOnChangeListener", imageList)
                mMaxSelectCount = (9 - imageList.size)
                imgAdapter.notifyDataSetChanged();
            }


        })
        recyclerViewBill.adapter = imgAdapter
    }

    /**
     * The loading view stays up until getImgUrl hides it.
     */
    override fun showImgInView(pathList: ArrayList<String>) {
        showLoading()
        upLoadImage(pathList)
    }


    override fun getImgUrl(list: MutableList<String>?) {
        hideLoading()
        if (list == null || list.size == 0) {
            return;
        }

        // New URLs go in front, so an existing [a] plus [b,c] becomes [b,c,a].
        imageList.addAll(0, list);

        imgAdapter.notifyDataSetChanged();
        // The limit is recomputed from the new count; 3 images leave room for 6 more.
        mMaxSelectCount = (9 - imageList.size)
    }

    override fun getImgByLuban(list: List<File>?) {
        if (list == null || list.size == 0) {
            return
        }
        // Files are prepended the same way as the URLs. This method triggers no redraw of its own.
        lubanFiles.addAll(0, list as ArrayList<File>)
    }


    private fun initTitle() {
        // The toolbar title is blanked so only the centred title shows. The right-hand text opens
        // the feedback records through initListener.
        toolbar.title = ""
        textCenterTitle.text = "意见反馈"
        textRight.text = "反馈记录"
        imgRight.visibility = View.GONE
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar.titleBar(toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init()
    }

}
