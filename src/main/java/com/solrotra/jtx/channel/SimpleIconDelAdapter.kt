/*
 * Binds the "my apps" channels to item_simple_icon_text tiles through
 * MySimpleIconDelAdapter.Holder. Three cases set each tile's click: in edit mode a removable tile
 * gets RemoveChannelAction, the type -1 tile gets no listener, and outside edit mode every tile
 * posts CHANNEL_ACTION. setData and setEditStatus only store their values, so the grid changes
 * only after it is rebound.
 */
package com.solrotra.jtx.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import org.greenrobot.eventbus.EventBus

/**
 * The "my apps" grid of the channel tab and of ChannelActivity1: MySimpleIconDelAdapter's tile and
 * delete badge (edit mode: a tap removes the app, CHANNEL_EDIT_REMOVE), but a tap opens the
 * service through CHANNEL_ACTION.
 */
class SimpleIconDelAdapter(private var mDate: MutableList<Channel>?) : RecyclerView.Adapter<MySimpleIconDelAdapter.Holder>() {

    private var isEditStatus = false

    fun setData(list: MutableList<Channel>?) {
        mDate = list
    }

    fun setEditStatus(status: Boolean) {
        isEditStatus = status
    }

    override fun getItemCount(): Int = mDate?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySimpleIconDelAdapter.Holder {
        return MySimpleIconDelAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon_text, parent, false))
    }

    override fun onBindViewHolder(holder: MySimpleIconDelAdapter.Holder, position: Int) {
        val channel = mDate!![position]
        holder.bind(channel)
        val imgDel = holder.itemView.findViewById<ImageView>(R.id.imgDel)
        // The type -1 tile is never removable, so it never shows the delete badge or the edit
        // background, even in edit mode.
        val removable = isEditStatus && channel.type != -1
        holder.itemView.findViewById<LinearLayout>(R.id.icontextLayout).setBackgroundResource(if (removable) R.drawable.bg_icon_text_edit else R.drawable.bg_icon_text)
        imgDel.visibility = if (removable) View.VISIBLE else View.GONE
        imgDel.setImageResource(R.mipmap.ic_reduce)
        // For example, in edit mode a normal tile removes its channel and the -1 tile does
        // nothing. Out of edit mode both post CHANNEL_ACTION. Setting null in the middle case
        // clears any listener left on a recycled view.
        when {
            removable -> holder.itemView.setOnClickListener(RemoveChannelAction(channel))
            isEditStatus -> holder.itemView.setOnClickListener(null)
            else -> holder.itemView.setOnClickListener {
                EventBus.getDefault().post(MessageEvent(EventCode.CHANNEL_ACTION, "点击了功能", channel))
            }
        }
    }
}
