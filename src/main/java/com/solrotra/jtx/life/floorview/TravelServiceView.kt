/*
 * Builds a floor section of the life page that shows a titled three-column grid of travel
 * services. Its flow mirrors the traffic floor: the constructor inflates the layout into this
 * view, sets a default title and wires the "more" icon. It then attaches an empty adapter, and
 * setView later swaps in the channel's title and items. The "more" tap posts an EventBus event
 * naming the title shown at that moment.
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
import com.solrotra.jtx.life.adapter.TravelServiceAdapter
import org.greenrobot.eventbus.EventBus

class TravelServiceView(context: Context?) : BaseFloorView(context) {

    private lateinit var mView: View
    private var mAdapter: TravelServiceAdapter? = null

    init {
        // Because this view is passed as root, inflate attaches the layout here and returns this
        // view itself.
        mView = View.inflate(context, R.layout.layout_life_item_travel_service, this)

        // This is a placeholder title, used until setView receives a ChannelList.
        mView.findViewById<TextView>(R.id.serviceName).setText("旅游服务")
        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The title is read when the user taps, not at construction time, so the event
                // follows any later setView call.
                EventBus.getDefault().post(
                    MessageEvent(
                        EventCode.Cont.TO_CHANNEL_MORE,
                        "点击更多",
                        mView.findViewById<TextView>(R.id.serviceName).getText().toString().trim()
                    )
                )
            }

        })

        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // With three columns, seven items fill three rows, the last holding a single item.
        val layoutManager: GridLayoutManager = object : GridLayoutManager(context, 3) {
            // 禁止纵向滚动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mView.findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        // The adapter is created without data, so the grid stays empty until setView runs.
        mAdapter = TravelServiceAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
    }

    /**
     * Each call overwrites the title and replaces the adapter's full list with the new channel's
     * items.
     */
    override fun setView(it: ChannelList) {
        mView.findViewById<TextView>(R.id.serviceName)
            .setText(it.value)
        mAdapter?.setNewData(it.list)
        mAdapter?.notifyDataSetChanged()
    }
}
