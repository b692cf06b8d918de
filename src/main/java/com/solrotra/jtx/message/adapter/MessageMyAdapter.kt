/*
 * Binds a nullable list of PersonMessage to rows, and a null list counts as zero rows. Each bind
 * loads the icon through Glide with a placeholder, fills four text views, and sets a click
 * listener. The listener passes the message to mOnClickListener when one is set.
 */
package com.solrotra.jtx.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.PersonMessage
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R

/**
 * The personal messages tab: one row per message (icon, sender, time, subject, text); a tap
 * hands the message to [mOnClickListener].
 */
class MessageMyAdapter(var data: List<PersonMessage>?) : RecyclerView.Adapter<MessageMyAdapter.Holder>() {

    /**
     * Optional; while it is null, taps do nothing.
     */
    var mOnClickListener: OnClickListener? = null

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_my, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // RecyclerView binds only positions below getItemCount, which is 0 for null data, so data
        // is non-null here as long as each change of data is followed by a notify.
        val msg = data!![position]
        holder.bind(msg)
        // The message is captured at bind time, so the tap reports the message shown in that row.
        holder.itemView.setOnClickListener { mOnClickListener?.onClick(msg) }
    }

    interface OnClickListener {
        fun onClick(msg: PersonMessage)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(msg: PersonMessage) {
            GlideImageLoadUtil.getinstance().loadImageFromUrl(msg.iconUrl, itemView.findViewById<ImageView>(R.id.imgMessageIcon), R.mipmap.img_80x80)
            itemView.findViewById<TextView>(R.id.textName).text = msg.name
            itemView.findViewById<TextView>(R.id.textTime).text = msg.time
            itemView.findViewById<TextView>(R.id.textTitle).text = msg.title
            itemView.findViewById<TextView>(R.id.textContent).text = msg.content
        }
    }
}
