/*
 * Binds an Article into a list row with a single rounded picture, a title, a hot label, a source
 * and a date. bind takes only the first comma-separated entry of titleImages. It sizes the source
 * text by its length instead of cutting it. Each field is set on every call, so a reused row is
 * fully overwritten.
 */
package com.solrotra.jtx.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.Article
import com.solrotra.commonlibrary.util.DensityScreenUtils
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.widget.RoundImageView

/**
 * 带一个图片的文章item
 */
class ArticleHolder3(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    fun bind(bean: Article) {
        //title
        itemView.findViewById<TextView>(R.id.textTitle).text = bean.title
        //title image
        val titleImages = bean.titleImages
        var listPics = listOf<String>()
        if (titleImages != null && !StringUtil.isEmpty(titleImages)) {
            listPics = if (titleImages.contains(",")) titleImages.split(",") else listOf(titleImages)
        }
        if (!listPics.isEmpty()) {
            // Only the first entry is loaded, so "a,b" loads a; with no titleImages the
            // placeholder is set directly.
            GlideImageLoadUtil.getinstance().loadImageFromUrl(listPics?.get(0), itemView.findViewById<RoundImageView>(R.id.imgArticlePic), R.mipmap.img_220x142)
        } else {
            itemView.findViewById<RoundImageView>(R.id.imgArticlePic).setImageResource(R.mipmap.img_220x142)
        }
        if (bean.hot == 1) {
            itemView.findViewById<ImageView>(R.id.hotLabelIv).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.hotLabelIv).visibility = View.GONE
        }
        //source
        val source = bean.source
        if (StringUtil.isEmpty(source))
            itemView.findViewById<TextView>(R.id.textSource).visibility = View.GONE
        else {
            itemView.findViewById<TextView>(R.id.textSource).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textSource).text = source

            // A source longer than 8 characters gets layout weight 1, so it takes the row's free
            // width; shorter ones just wrap their text. New params are built on each call so that
            // a reused row does not keep an old weight. These are LinearLayout params, so the
            // source view's parent is taken to be a LinearLayout.
            if (source.length > 8) {
                val textLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                // Both branches keep the same right margin of dip2px(16f).
                textLayoutParams.rightMargin = DensityScreenUtils.dip2px(itemView.findViewById<TextView>(R.id.textSource).context, 16f)
                itemView.findViewById<TextView>(R.id.textSource).layoutParams = textLayoutParams
            } else {
                val textLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textLayoutParams.rightMargin = DensityScreenUtils.dip2px(itemView.findViewById<TextView>(R.id.textSource).context, 16f)
                itemView.findViewById<TextView>(R.id.textSource).layoutParams = textLayoutParams
            }
        }
        //date
        val publishTime = bean.publishTime
        if (StringUtil.isEmpty(publishTime))
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.GONE
        else {
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.VISIBLE
            // Shows only the first 10 characters of the publish time.
            itemView.findViewById<TextView>(R.id.textDate).text = publishTime!!.substring(0, 10)
        }
    }
}
