/*
 * Binds an Article into a list row with up to three title pictures, a title, a hot label, a source
 * and a date. bind splits the comma-separated titleImages into a list and shows one picture slot
 * for each of the first three entries. Each shown slot is loaded through GlideImageLoadUtil with
 * the img_220x142 placeholder. The slots, the hot label, the source and the date are all set on
 * every call, so a recycled row never keeps values from the article it showed before.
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

/**
 * 带多个图片的文章item
 */
class ArticleHolder2(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    fun bind(bean: Article) {
        // Hide all three slots first because the row may be reused; INVISIBLE keeps their space,
        // and only the slots that have an entry are turned back on below.
        itemView.findViewById<ImageView>(R.id.imgArticlePic1).visibility = View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.imgArticlePic2).visibility = View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.imgArticlePic3).visibility = View.INVISIBLE
        //title
        itemView.findViewById<TextView>(R.id.textTitle).text = bean.title
        //title image
        val titleImages = bean.titleImages
        var listPics = listOf<String>()
        if (titleImages != null && !StringUtil.isEmpty(titleImages)) {
            // For "a,,b,c,d" the list is a, "", b, c, d: the empty second entry gets the
            // placeholder image, and c and d are never shown.
            listPics = if (titleImages.contains(",")) titleImages.split(",") else listOf(titleImages)
        }
        if (!listPics.isEmpty()) {
            if (listPics.size > 0) {
                itemView.findViewById<ImageView>(R.id.imgArticlePic1).visibility = View.VISIBLE
                if (!StringUtil.isEmpty(listPics?.get(0)))
                    GlideImageLoadUtil.getinstance().loadImageFromUrl(listPics?.get(0), itemView.findViewById<ImageView>(R.id.imgArticlePic1), R.mipmap.img_220x142)
                else
                    itemView.findViewById<ImageView>(R.id.imgArticlePic1).setImageResource(R.mipmap.img_220x142)
            }
            if (listPics.size > 1) {
                itemView.findViewById<ImageView>(R.id.imgArticlePic2).visibility = View.VISIBLE
                if (!StringUtil.isEmpty(listPics?.get(1)))
                    GlideImageLoadUtil.getinstance().loadImageFromUrl(listPics?.get(1), itemView.findViewById<ImageView>(R.id.imgArticlePic2), R.mipmap.img_220x142)
                else
                    itemView.findViewById<ImageView>(R.id.imgArticlePic2).setImageResource(R.mipmap.img_220x142)
            }
            if (listPics.size > 2) {
                itemView.findViewById<ImageView>(R.id.imgArticlePic3).visibility = View.VISIBLE
                if (!StringUtil.isEmpty(listPics?.get(2)))
                    GlideImageLoadUtil.getinstance().loadImageFromUrl(listPics?.get(2), itemView.findViewById<ImageView>(R.id.imgArticlePic3), R.mipmap.img_220x142)
                else
                    itemView.findViewById<ImageView>(R.id.imgArticlePic3).setImageResource(R.mipmap.img_220x142)
            }
        }
        // Only a hot value of exactly 1 shows the label; any other value removes it from the
        // layout with GONE.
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
            // Sources over 8 characters are cut to their first 8 plus "...", so a 12-character
            // source shows 11 characters.
            if (source.length > 8)
                itemView.findViewById<TextView>(R.id.textSource).text = source.substring(0, 8) + "..."
            else
                itemView.findViewById<TextView>(R.id.textSource).text = source
        }
        //date
        val publishTime = bean.publishTime
        if (StringUtil.isEmpty(publishTime))
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.GONE
        else {
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.VISIBLE
            // Only the first 10 characters of the publish time are shown.
            itemView.findViewById<TextView>(R.id.textDate).text = publishTime!!.substring(0, 10)
        }
    }
}
