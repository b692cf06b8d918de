/*
 * Binds an Article into a text-only list row with a title, a description, a hot label, a source
 * and a date, and no pictures. Every view is set or hidden on each call, so a reused row shows
 * only the current article.
 */
package com.solrotra.jtx.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.Article
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R

class ArticleHolder4(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    fun bind(bean: Article) {
        itemView.findViewById<TextView>(R.id.textTitle).text = bean.title
        // The description is set on every call, unlike the source and date, which are hidden when
        // empty.
        itemView.findViewById<TextView>(R.id.textDesc).text = bean.description
        // The label shows only when hot is exactly 1.
        if (bean.hot == 1) {
            itemView.findViewById<ImageView>(R.id.hotLabelIv).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.hotLabelIv).visibility = View.GONE
        }
        //source
        val source = bean.source
        if (StringUtil.isEmpty(source)) {
            itemView.findViewById<TextView>(R.id.textSource).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.textSource).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.textSource).text = source

            // Sources over 19 characters become their first 19 plus "...", so a 25-character
            // source shows 22 characters.
            if (source.length > 19)
                itemView.findViewById<TextView>(R.id.textSource).text = source.substring(0, 19) + "..."
            else
                itemView.findViewById<TextView>(R.id.textSource).text = source
        }
        //date
        val publishTime = bean.publishTime
        if (StringUtil.isEmpty(publishTime)) {
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.textDate).visibility = View.VISIBLE
            // Keeps only the first 10 characters of the publish time.
            itemView.findViewById<TextView>(R.id.textDate).text = publishTime!!.substring(0, 10)
        }
    }
}
