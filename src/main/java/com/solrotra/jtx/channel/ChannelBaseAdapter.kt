/*
 * Binds a fixed list of Channel, supplied at construction, to item_simple_icon_text tiles through
 * MySimpleIconDelAdapter.Holder.bind. It has no edit mode and no setter, and every tap posts a
 * CHANNEL_ACTION MessageEvent carrying that channel on the default EventBus.
 */
package com.solrotra.jtx.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import org.greenrobot.eventbus.EventBus

/** The recently used services, in MySimpleIconDelAdapter's tile; a tap opens one (CHANNEL_ACTION). */
class ChannelBaseAdapter(private val mDate: List<Channel>) : RecyclerView.Adapter<MySimpleIconDelAdapter.Holder>() {

    override fun getItemCount(): Int = mDate.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySimpleIconDelAdapter.Holder {
        return MySimpleIconDelAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon_text, parent, false))
    }

    override fun onBindViewHolder(holder: MySimpleIconDelAdapter.Holder, position: Int) {
        val channel = mDate[position]
        holder.bind(channel)
        // The shared tile layout includes a badge used by edit-mode adapters; this list always
        // hides it.
        holder.itemView.findViewById<ImageView>(R.id.imgDel).visibility = View.GONE
        holder.itemView.setOnClickListener {
            // Each bind attaches a listener for this position's channel, replacing any listener
            // left on a recycled view.
            EventBus.getDefault().post(MessageEvent(EventCode.CHANNEL_ACTION, "点击了功能", channel))
        }
    }
}
