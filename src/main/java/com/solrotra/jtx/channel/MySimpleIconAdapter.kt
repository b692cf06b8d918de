/*
 * Shows channels as icon-only tiles, each one eighth of the width reported by AppWidthHeightUtil,
 * with the width fixed when the view holder is created. A channel with type -1 shows a bundled
 * icon; any other channel loads its iconUrl through the Glide loader. Every tile's click is
 * handled by MoreChannelAction with that tile's channel.
 */
package com.solrotra.jtx.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.util.AppWidthHeightUtil
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R

/**
 * The row of "my apps" icons beside the edit button: SimpleIconAdapter's icon, an eighth of the
 * width each, but a tap posts MORE_CHANNEL_ACTION; the type -1 tile shows the local "更多服务"
 * icon.
 */
class MySimpleIconAdapter(private var mDate: MutableList<Channel>?) : RecyclerView.Adapter<MySimpleIconAdapter.Holder>() {

    fun setData(list: MutableList<Channel>?) {
        mDate = list
    }

    override fun getItemCount(): Int = mDate?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon, parent, false)
        // Uses integer division. For example, a width of 1080 gives tiles 135 wide, and 1085 also
        // gives 135, leaving 5 unused.
        val width = AppWidthHeightUtil.getInstance().getWidth(inflate.context) / 8
        inflate.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        return Holder(inflate)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = mDate!![position]
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imgIcon)
        // Type -1 marks the entry that has no remote icon and uses the local resource instead.
        if (channel.type == -1) {
            imgIcon.setImageResource(R.mipmap.ic_service_08)
        } else {
            GlideImageLoadUtil.getinstance().loadImageFromUrl(channel.iconUrl, imgIcon)
        }
        holder.itemView.findViewById<ImageView>(R.id.imgDel).visibility = View.GONE
        // A new listener is attached on each bind, so a recycled view never keeps the previous
        // channel.
        holder.itemView.setOnClickListener(MoreChannelAction(channel))
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
