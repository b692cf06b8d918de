/*
 * Binds each News to a NewsHolder1 row. setData swaps the list without notifying, and a null list
 * gives zero rows.
 */
package com.solrotra.jtx.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.News
import com.solrotra.jtx.R

/**
 * 新闻列表: one NewsHolder1 row per news item; a tap hands the item's url and its position to
 * [mOnClickListener].
 */
class NewsListAdapter(private var mData: List<News>?) : RecyclerView.Adapter<NewsHolder1>() {

    var mOnClickListener: OnItemClickListener? = null

    fun setData(data: List<News>?) {
        mData = data
    }

    override fun getItemCount(): Int = mData?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsHolder1 =
        NewsHolder1(LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false))

    override fun onBindViewHolder(holder: NewsHolder1, position: Int) {
        // Positions only come from below getItemCount(), which is 0 when mData is null.
        val bean = mData!![position]
        holder.bind(bean)
        // A null url is passed on as empty text. The second argument is the row position.
        holder.itemView.setOnClickListener { mOnClickListener?.click(bean.url ?: "", position) }
    }

    interface OnItemClickListener {
        fun click(url: String, status: Int)
    }
}
