/*
 * Shows Channel items as icon-and-name cells in a RecyclerView, and each cell takes either a
 * normal look or a delete-edit look. onBindViewHolder reads isEditStatus. In edit mode, every
 * channel except type -1 gets the edit background, a visible remove icon and a RemoveChannelAction
 * click. Otherwise the remove icon is hidden, and channels other than type -1 get a
 * MoreChannelAction click. Clicks leave the adapter only as EventBus events from those listeners.
 */
package com.solrotra.jtx.channel

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R

class MySimpleIconDelAdapter(mDate: MutableList<Channel>?) : RecyclerView.Adapter<MySimpleIconDelAdapter.Holder>() {

    /**
     * The list is held as given, so changes to it or replacing it show only after the caller
     * notifies the adapter.
     */
    var mDate: MutableList<Channel>? = mDate
    /**
     * This flag is read only when a row is bound, so setting it alone does not change rows already
     * on screen.
     */
    var isEditStatus = false
    override fun getItemCount(): Int {
        // A null list and an empty list both give zero rows.
        return if (mDate != null && mDate!!.isNotEmpty()) mDate!!.size else 0
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySimpleIconDelAdapter.Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon_text, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: MySimpleIconDelAdapter.Holder, position: Int) {
        // The list is taken as non-null here, since with a null list getItemCount returns 0 and no
        // row is bound.
        val channel = mDate!![position]
        holder.bind(channel)
        if (isEditStatus) {
            // The listener is cleared first so that a recycled holder drops any listener left from
            // its earlier row, and type -1 rows keep none.
            holder.itemView.setOnClickListener(null)

            //type为-1不能被删除
            if (channel.type == -1) {
                holder.itemView.findViewById<LinearLayout>(R.id.icontextLayout).setBackgroundResource(R.drawable.bg_icon_text)
                holder.itemView.findViewById<ImageView>(R.id.imgDel).visibility = View.GONE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.icontextLayout).setBackgroundResource(R.drawable.bg_icon_text_edit)
                holder.itemView.findViewById<ImageView>(R.id.imgDel).visibility = View.VISIBLE
                onItemDelClick(holder, position, channel)
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.icontextLayout).setBackgroundResource(R.drawable.bg_icon_text)
            holder.itemView.findViewById<ImageView>(R.id.imgDel).visibility = View.GONE
            if (channel.type == -1) {
                // Recycled views may still carry an earlier listener, so type -1 rows clear it
                // explicitly.
                holder.itemView.setOnClickListener(null)
            } else {
                holder.itemView.setOnClickListener(MoreChannelAction(channel))
            }
        }
    }

    private fun onItemDelClick(holder: Holder, position: Int, channel: Channel) {
        // The remove icon image is set each time the row is bound in edit mode, and the whole cell
        // then acts as the remove target.
        holder.itemView.findViewById<ImageView>(R.id.imgDel).setImageResource(R.mipmap.ic_reduce)
        holder.itemView.setOnClickListener(RemoveChannelAction(channel))
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: Channel) {
            itemView.findViewById<TextView>(R.id.textName).text = bean.appName

            if (bean.type == -1) { //type为-1用本地图标
                itemView.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.mipmap.ic_service_08)
            } else {
                // Other types load iconUrl through GlideImageLoadUtil into the same ImageView.
                GlideImageLoadUtil.getinstance().loadImageFromUrl(bean.iconUrl, itemView.findViewById<ImageView>(R.id.imgIcon))
            }
        }

    }

}
