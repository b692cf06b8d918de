/*
 * Shows a titled three-column grid of entries, and posts a TO_CHANNEL_MORE event when its "more"
 * header is tapped. The init block builds the view with an empty adapter, and the grid is filled
 * only when setView passes in a ModuleInfo.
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

import kotlinx.android.synthetic.main.layout_module_bmfw_line.view.*

import org.greenrobot.eventbus.EventBus

class BmfwModuleLineView(context: Context?) : BaseFloorView(context) {

    private lateinit var mView: View
    private var mAdapter: BmfwModuleAdapter? = null

    init {
        mView = inflate(context, R.layout.layout_module_bmfw_line, this)
        mView.serviceName.text = "便民办事"
        // The title is read at click time, so after setView the event carries it.value rather than
        // the default title.
        mView.serviceMore.setOnClickListener { EventBus.getDefault().post(MessageEvent(EventCode.Cont.TO_CHANNEL_MORE,"点击更多", mView.serviceName.text.toString().trim())) }

        val linearLayoutManager = object : GridLayoutManager(context, 3) {
            // With vertical scrolling off, every row is laid out inside the outer scrolling page
            // instead of the grid scrolling on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mView.recyclerView.isNestedScrollingEnabled = false
        mView.recyclerView.layoutManager = linearLayoutManager
        mAdapter = BmfwModuleAdapter(null)
        mView.recyclerView.adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.serviceName.text = it.value
        val cl = it.appInfos
        mAdapter?.setData(cl)
        mAdapter?.notifyDataSetChanged()
    }
}
