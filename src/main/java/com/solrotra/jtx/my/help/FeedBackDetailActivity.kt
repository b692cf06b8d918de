/*
 * Shows one feedback entry: title, time, text, the reply or a placeholder when there is none, and
 * a row of thumbnails read from picUrl. onInitView sets up the toolbar and first renders the
 * FeedBack passed in the intent, if there is one. It then requests the detail by the intent's "id"
 * and renders the answer over the same views. renderView empties the image row on every call, so
 * the second render replaces the first one's thumbnails instead of adding to them. The loading
 * indicator is hidden on both success and failure.
 */
package com.solrotra.jtx.my.help

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.framework.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.FeedBack
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.DensityScreenUtils
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_feed_back_detail.*

/*
 *我的帮助与反馈 反馈详情：先显示列表传来的反馈，再联网获取最新（含回复）
 */
class FeedBackDetailActivity : MyBaseActivity() {

    override fun onInitView() {
        initTitle()
        // Without the "feedback" extra the views stay blank until the request answers.
        intent.getParcelableExtra<FeedBack>("feedback")?.let { renderView(it) }
        // A missing "id" extra sends 0 as the id.
        loadData(intent.getIntExtra("id", 0))
    }

    private fun loadData(id: Int) {
        showLoading()
        NetWorkUtil.create().getFeedBackDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                hideLoading()
                // An answer whose data is null leaves the first render on screen.
                it.data?.let { feedBack -> renderView(feedBack) }
            }, {
                hideLoading()
                // Only the failure message is shown; whatever was rendered from the intent stays.
                ToastUtils.showToast(this, it.message)
            })
    }

    private fun renderView(feedBack: FeedBack) {
        textTitle.text = feedBack.title
        textTime.text = feedBack.createTime
        textDetail.text = feedBack.detail
        textReply.text = if (StringUtil.isEmpty(feedBack.reply)) "暂无回复" else feedBack.reply
        // picUrl 为图片地址的 JSON 数组文本
        layoutImages.removeAllViews()
        // For example, picUrl ["a.png","b.png"] gives two thumbnails, and an empty picUrl skips
        // parsing and gives none.
        val pics = if (StringUtil.isEmpty(feedBack.picUrl)) emptyArray() else Gson().fromJson(feedBack.picUrl, Array<String>::class.java)
        // 80dp in pixels; on a screen of density 3 that is 240px, with a 30px gap after each
        // image.
        val size = DensityScreenUtils.dip2px(this, 80f)
        pics.forEach { url ->
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LinearLayout.LayoutParams(size, size)
            params.marginEnd = size / 8
            layoutImages.addView(imageView, params)
            // Each address first goes through getloadImageUrl; a failed load shows the error icon
            // instead.
            Glide.with(this).load(GlideImageLoadUtil.getinstance().getloadImageUrl(url)).error(R.mipmap.ico_error_jzsb).into(imageView)
        }
        // The row takes no space when there are no pictures.
        layoutImages.visibility = if (pics.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_feed_back_detail
    }

    private fun initTitle() {
        // The toolbar's own title is cleared so only the centred text shows.
        toolbar.title = ""
        textCenterTitle.text = "反馈详情"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }
}
