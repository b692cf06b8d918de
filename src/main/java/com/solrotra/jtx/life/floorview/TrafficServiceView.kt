/*
 * Builds a floor section of the life page that shows a titled two-column grid of transport
 * services. The constructor inflates the layout into this view, sets a default title, wires the
 * "more" icon and prepares an empty adapter. setView later replaces the title and data from a
 * ChannelList. Tapping "more" posts an EventBus event carrying whatever title is currently shown.
 */
package com.solrotra.jtx.life.floorview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.ChannelList
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.life.adapter.TrafficServiceAdapter
import org.greenrobot.eventbus.EventBus

class TrafficServiceView(context: Context?) : BaseFloorView(context) {

    /**
     * View.inflate is given this view as root, so it attaches the layout and returns this same
     * view; lookups through mView search this floor's children.
     */
    private lateinit var mView: View
    private var mAdapter: TrafficServiceAdapter? = null

    init {
        mView = View.inflate(context, R.layout.layout_life_item_traffic_service, this)

        // This default title shows until setView supplies the channel's own value.
        mView.findViewById<TextView>(R.id.serviceName)
            .setText("交通出行")
        // The event's last argument is read at click time, so after setView it carries the channel
        // value rather than the default title.
        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(
                    MessageEvent(EventCode.Cont.TO_CHANNEL_MORE,
                    "点击更多",
                    mView.findViewById<TextView>(R.id.serviceName).getText().toString().trim())
                )
            }

        })

        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // The grid has two columns, so five items lay out as three rows, the last holding one
        // item.
        val layoutManager: GridLayoutManager = object : GridLayoutManager(context, 2) {
            // 禁止纵向滚动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mView.findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        // The adapter starts with no data; nothing shows until setView is called.
        mAdapter = TrafficServiceAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
    }

    /**
     * Calling this again replaces both the title and the whole list; the old items are not kept.
     */
    override fun setView(it: ChannelList) {
        mView.findViewById<TextView>(R.id.serviceName)
            .setText(it.value)
        mAdapter?.setNewData(it.list)
        mAdapter?.notifyDataSetChanged()
    }

}
