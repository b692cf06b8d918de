/*
 * Fills one list row from an Article: the title, the first of its comma-separated title images
 * loaded through Glide with a fallback image, a hot label, a shortened source and a date prefix.
 * Views are looked up by id on every bind, and each optional view is explicitly shown or hidden.
 * This means a recycled row never keeps state from its previous article.
 */
package com.solrotra.jtx.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.Article
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R

class ArticleHolder1(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    fun bind(bean: Article) {
        itemView.findViewById<TextView>(R.id.textTitle).text = bean.title
        val titleImages = bean.titleImages
        // Stays empty when titleImages is null or empty, which leads to the fallback image below.
        var images: MutableList<String> = arrayListOf()

        if (titleImages != null && !StringUtil.isEmpty(titleImages)) {
            // "x,y" becomes [x, y] and only x is displayed. A value without a comma becomes a
            // one-element list.
            images = if (titleImages.contains(",")) {
                titleImages.split(",").toMutableList()
            } else {
                mutableListOf(titleImages)
            }
        }

        if (images.isNotEmpty()) {
            GlideImageLoadUtil.getinstance().loadImageFromUrl(
                images[0],
                itemView.findViewById<ImageView>(R.id.imgArticlePic),
                R.mipmap.img_678x348
            )
        } else {
            itemView.findViewById<ImageView>(R.id.imgArticlePic).setImageResource(R.mipmap.img_678x348)
        }

        // Only hot == 1 shows the label; every other value hides it.
        if (bean.hot == 1) {
            itemView.findViewById<ImageView>(R.id.hotLabelIv).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.hotLabelIv).visibility = View.GONE
        }

        val source = bean.source
        if (StringUtil.isEmpty(source)) {
            itemView.findViewById<TextView>(R.id.textSource).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.textSource).visibility = View.VISIBLE
            // Sources longer than 8 characters are cut. For example, a 10-character source shows
            // its first 8 characters followed by "...".
            if (source.length > 8) {
                itemView.findViewById<TextView>(R.id.textSource).text = source.substring(0, 8) + "..."
            } else {
                itemView.findViewById<TextView>(R.id.textSource).text = source
            }
        }
        val publishTime = bean.publishTime
        if (StringUtil.isEmpty(publishTime)) {
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.VISIBLE
            // Shows only the first 10 characters of publishTime.
            itemView.findViewById<TextView>(R.id.textDate).text = publishTime!!.substring(0, 10)
        }
    }

}
