/*
 * The outer adapter gives each ChannelGould a row with its title and a nested four-column grid;
 * KindAdapter fills that grid with Channel tiles through MySimpleIconDelAdapter.Holder. Taps do
 * nothing locally: they post a MessageEvent with a code, a text and the channel on the default
 * EventBus. The edit flag is copied into each KindAdapter when its row is bound, so setEditStatus
 * and setData show only after the outer adapter is rebound.
 */
package com.solrotra.jtx.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.ChannelGould
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import org.greenrobot.eventbus.EventBus

/**
 * All services, one section per kind (or department): its title over a 4-column grid of its
 * services. A tap opens the service (CHANNEL_ACTION); in edit mode every service carries an add
 * badge and a tap asks to add it to "my apps" (CHANNEL_EDIT_ADD).
 */
class ChannelAdapter(private var mDate: List<ChannelGould>?) : RecyclerView.Adapter<ChannelAdapter.Holder>() {

    /**
     * Read only in onBindViewHolder and handed by value to each KindAdapter.
     */
    private var isEditStatus = false

    fun setData(list: List<ChannelGould>?) {
        mDate = list
    }

    fun setEditStatus(status: Boolean) {
        isEditStatus = status
    }

    override fun getItemCount(): Int = mDate?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_kind, parent, false)
        val grid = view.findViewById<RecyclerView>(R.id.recyclerViewKind)
        // Turning off nested scrolling and vertical scrolling in the inner grid leaves vertical
        // drags to the outer list.
        grid.isNestedScrollingEnabled = false
        grid.layoutManager = object : GridLayoutManager(parent.context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItemCount is 0 for a null list, so binding is reached only after a list has been set.
        val kind = mDate!![position]
        holder.itemView.findViewById<TextView>(R.id.textKindTitle).text = kind.title
        // Creates a new KindAdapter on every bind, using an empty list when kind.list is null and
        // fixing the current edit flag for that grid.
        holder.itemView.findViewById<RecyclerView>(R.id.recyclerViewKind).adapter = KindAdapter(kind.list ?: listOf(), isEditStatus)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** The services of one kind, in MySimpleIconDelAdapter's tile; edit mode shows the add badge. */
    private class KindAdapter(private val channels: List<Channel>, private val isEditStatus: Boolean) : RecyclerView.Adapter<MySimpleIconDelAdapter.Holder>() {

        override fun getItemCount(): Int = channels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySimpleIconDelAdapter.Holder {
            return MySimpleIconDelAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon_text, parent, false))
        }

        override fun onBindViewHolder(holder: MySimpleIconDelAdapter.Holder, position: Int) {
            val channel = channels[position]
            holder.bind(channel)
            val imgDel = holder.itemView.findViewById<ImageView>(R.id.imgDel)
            // The tile background follows the edit flag, and the add badge shows only in edit
            // mode.
            holder.itemView.findViewById<LinearLayout>(R.id.icontextLayout).setBackgroundResource(if (isEditStatus) R.drawable.bg_icon_text_edit else R.drawable.bg_icon_text)
            imgDel.visibility = if (isEditStatus) View.VISIBLE else View.GONE
            imgDel.setImageResource(R.mipmap.ico_chengshifuwu_add)
            // The event is chosen once per bind from the captured flag. In edit mode a tap posts
            // CHANNEL_EDIT_ADD with "点击了添加"; otherwise it posts CHANNEL_ACTION with "点击了功能".
            val code = if (isEditStatus) EventCode.CHANNEL_EDIT_ADD else EventCode.CHANNEL_ACTION
            holder.itemView.setOnClickListener {
                EventBus.getDefault().post(MessageEvent(code, if (isEditStatus) "点击了添加" else "点击了功能", channel))
            }
        }
    }
}
