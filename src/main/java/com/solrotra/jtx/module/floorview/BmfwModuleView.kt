/*
 * Builds a titled three-column grid of entries from its own layout, and posts a TO_CHANNEL_MORE
 * event naming the current title when "more" is tapped. The adapter starts with no data. setView
 * swaps in the title and entries from a ModuleInfo and then redraws the whole grid.
 */
package com.solrotra.jtx.module.floorview

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.BmfwModuleAdapter

import kotlinx.android.synthetic.main.layout_module_bmfw.view.*

import org.greenrobot.eventbus.EventBus

/**
 * 便民服务 模块
 */
class BmfwModuleView(context: Context?) : BaseFloorView(context) {

    private lateinit var mView: View
    private var mAdapter: BmfwModuleAdapter? = null

    init {
        mView = View.inflate(context, R.layout.layout_module_bmfw, this)
        mView.serviceName.text = "便民服务"
        mView.serviceMore.setOnClickListener { EventBus.getDefault().post(MessageEvent(EventCode.Cont.TO_CHANNEL_MORE,"点击更多", mView.serviceName.text.toString().trim())) }

        val linearLayoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Nested scrolling is off, so flings go to the outer page instead of to this grid, which
        // does not scroll.
        mView.recyclerView.isNestedScrollingEnabled = false
        mView.recyclerView.layoutManager = linearLayoutManager
        mAdapter = BmfwModuleAdapter(null)
        mView.recyclerView.adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        // it.value replaces the default title, and the "more" click reads the title when tapped,
        // so it then reports this value.
        mView.serviceName.text = it.value
        val cl = it.appInfos
        mAdapter?.setData(cl)
        mAdapter?.notifyDataSetChanged()
    }
}
