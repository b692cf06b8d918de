/*
 * Shows a titled three-column grid of app entries plus a "more" link, using the line layout
 * variant. The grid does not scroll on its own. Init sets a default title and an empty adapter.
 * setView then swaps in the module's value as the title and its appInfos as the items.
 */
package com.solrotra.jtx.module.floorview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.DepartWorkModuleAdapter
import kotlinx.android.synthetic.main.layout_module_depart_work_line.view.*
import org.greenrobot.eventbus.EventBus

class DepartWorkModuleLineView(context: Context?) : BaseFloorView(context) {
    private lateinit var mView: View
    private var mAdapter: DepartWorkModuleAdapter? = null
    init {
        mView = View.inflate(context, R.layout.layout_module_depart_work_line, this)
        mView.serviceName.text = "部门办事"
        mView.serviceMore.setOnClickListener {
            // Posts TO_CHANNEL_MORE on the default EventBus with the title that is shown at tap
            // time, trimmed.
            EventBus.getDefault().post(MessageEvent(EventCode.TO_CHANNEL_MORE ,"点击更多",mView.serviceName.text.toString().trim()))
        }
        // Vertical scrolling is disabled so the grid lays out fully inside the enclosing scroll view
        val layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically() = false
        }
        mView.recyclerView.isNestedScrollingEnabled = false
        // With three columns, seven items take three rows, and the last row holds one item.
        mView.recyclerView.layoutManager = layoutManager
        mAdapter = DepartWorkModuleAdapter(null)
        mView.recyclerView.adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.serviceName.text = it.value

        // setView is the only place that fills the grid, so without it the grid stays empty.
        mAdapter?.setNewData(it.appInfos)
        mAdapter?.notifyDataSetChanged()
    }
}
