/*
 * Shows one floor of a list page as a titled two-column grid of service entries. The constructor
 * inflates the layout into this view, sets a fixed default title and wires the more icon to post a
 * channel-more event on EventBus. It also attaches a YljkServiceAdapter, created with null data,
 * to a grid that does not scroll. setView later puts in the title and list from a ChannelList and
 * redraws the grid.
 */
package com.solrotra.jtx.life.floorview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.solrotra.commonlibrary.domain.ChannelList
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.life.adapter.YljkServiceAdapter

import org.greenrobot.eventbus.EventBus

class YljkServiceView : BaseFloorView {

    constructor(context: Context?) : super(context) {
        mView = View.inflate(context, R.layout.layout_life_item_yljk_service, this)
        mView.findViewById<TextView>(R.id.serviceName).text = "医疗健康"
        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener {
            // The event carries the title as read and trimmed at click time, so after setView it
            // names the channel's value rather than the default title.
            EventBus.getDefault().post(MessageEvent(EventCode.Cont.TO_CHANNEL_MORE, "点击更多", mView.findViewById<TextView>(R.id.serviceName).text.toString().trim()))
        }

        // Grid with vertical scrolling disabled; the enclosing floor list scrolls instead
        val layoutManage = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Nested scrolling is off so that the grid does not compete with the outer list for scroll
        // gestures.
        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManage
        mAdapter = YljkServiceAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    /**
     * Set in the constructor before anything else uses it, and setView relies on that.
     */
    private lateinit var mView: View
    private var mAdapter: YljkServiceAdapter? = null

    override fun setView(it: ChannelList) {
        mView.findViewById<TextView>(R.id.serviceName).text = it.value
        val list = it.list
        // The same adapter is reused on each call, so its data is replaced and
        // notifyDataSetChanged redraws every item instead of diffing.
        mAdapter?.setData(list)
        mAdapter?.notifyDataSetChanged()
    }

}
