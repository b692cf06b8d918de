/*
 * Builds the traffic floor block in its line layout: a title, a "more" icon and a two-column grid
 * of apps. setView replaces the title and items from a ModuleInfo, and the icon posts a
 * TO_CHANNEL_MORE event carrying the current title.
 */
package com.solrotra.jtx.module.floorview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.TrafficModuleAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 交通服务:竖行显示
 */
@Suppress("UNREACHABLE_CODE")
class TrafficModuleLineView(context: Context?) : BaseFloorView(context) {
    private lateinit var mView: View
    private var mAdapter: TrafficModuleAdapter? = null

    init {
        mView = View.inflate(context, R.layout.layout_module_traffic_line, this)
        mView.findViewById<TextView>(R.id.serviceName).text = "交通出行"
        // Reads the title when tapped rather than when set up, so after setView the posted text is
        // the module's value.
        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener {
            EventBus.getDefault()
                .post(
                    MessageEvent(
                        EventCode.TO_CHANNEL_MORE,
                        "点击更多",
                        mView.findViewById<TextView>(R.id.serviceName).text.toString().trim()
                    )
                )
        }

        // Turning off vertical scrolling and nested scrolling makes the grid take its full height
        // inside the scrolling page.
        val gridLayoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        // Created with no data, the grid shows nothing until setView supplies a non-empty app
        // list.
        mAdapter = TrafficModuleAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.findViewById<TextView>(R.id.serviceName).text = it.value
        // When the list is null or empty, only the title is updated and the previous apps remain.
        if (!it.appInfos.isNullOrEmpty()) {
            mAdapter?.setData(it.appInfos)
            mAdapter?.notifyDataSetChanged()
        }
    }
}
