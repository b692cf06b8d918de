/*
 * Fills each banner page with its article's cover image through GlideImageLoadUtil, using
 * img_678x348 as the fallback image.
 */
package com.solrotra.jtx.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Article
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * The pages of the article banner: each article's cover (the first of its titleImages).
 */
class ArticleHeaderBannerAdapter(datas: List<Article>) : BannerAdapter<Article, ArticleHeaderBannerAdapter.Holder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(BannerUtils.getView(parent, R.layout.item_article_banner_image))

    /**
     * The cast requires the root of item_article_banner_image to be an ImageView; any other root
     * makes binding throw ClassCastException.
     */
    override fun onBindView(holder: Holder, data: Article, position: Int, size: Int) {
        // Only the text before the first comma is loaded, so "a.jpg,b.jpg" shows a.jpg.
        GlideImageLoadUtil.getinstance().loadImageFromUrl(
            data.titleImages.split(",")[0],
            holder.itemView as ImageView,
            R.mipmap.img_678x348
        )
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
