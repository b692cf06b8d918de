/*
 * Shows past feedback, one row each, with its text, time and a status word that depends on whether
 * a reply exists. setData swaps the list without notifying, and a null list counts as zero rows.
 * Tapping a row passes its whole FeedBack to the listener.
 */
package com.solrotra.jtx.my.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.FeedBack
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import kotlinx.android.synthetic.main.item_feedback_list.view.*

/**
 * 反馈记录列表
 */
class FeedBackListAdapter(private var mData: MutableList<FeedBack>?) : RecyclerView.Adapter<FeedBackListAdapter.Holder>() {

    private var mListener: OnItemClickListener? = null

    fun setData(data: MutableList<FeedBack>?) {
        mData = data
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun getItemCount(): Int = mData?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_list, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Binding is only reached for positions below getItemCount(), which is 0 when mData is
        // null.
        val feedBack = mData!![position]
        holder.bind(feedBack)
        holder.itemView.setOnClickListener { mListener?.onItemClick(feedBack) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: FeedBack) {
            itemView.textDetail.text = bean.detail
            itemView.textTime.text = bean.createTime
            // An empty or missing reply counts as still waiting for an answer.
            itemView.textStatus.text = if (StringUtil.isEmpty(bean.reply)) "待回复" else "已回复"
        }
    }

    interface OnItemClickListener {
        fun onItemClick(model: FeedBack)
    }
}
