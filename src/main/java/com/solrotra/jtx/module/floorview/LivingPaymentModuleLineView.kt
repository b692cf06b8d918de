/*
 * Inflates its own layout into itself and sets the default title 生活缴费. "More" posts
 * TO_CHANNEL_MORE with whatever title is showing. The list is vertical, does not scroll, has
 * dividers and uses CityLifeModuleAdapter rows. setView then replaces the title and the items from
 * a ModuleInfo and redraws.
 */
package com.solrotra.jtx.module.floorview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.CityLifeModuleAdapter
import com.solrotra.jtx.widget.MyDividerItemDecoration
import kotlinx.android.synthetic.main.layout_module_living_payment_line.view.*
import org.greenrobot.eventbus.EventBus

/**
 * 生活缴费 (style "shjf_line"): the payment services as a list, like the city-life line floor.
 */
class LivingPaymentModuleLineView(context: Context?) : BaseFloorView(context) {
    private lateinit var mView: View
    private var mAdapter: CityLifeModuleAdapter? = null
    init {
        // With this as root, the layout is attached to the floor and inflate returns the floor
        // itself, so mView and this are the same view.
        mView = View.inflate(context, R.layout.layout_module_living_payment_line, this)
        mView.serviceName.text = "生活缴费"
        mView.serviceMore.setOnClickListener {
            // The title is read at click time, trimmed, so after setView the event carries the
            // module's value rather than the default.
            EventBus.getDefault().post(MessageEvent(EventCode.TO_CHANNEL_MORE, "点击更多", mView.serviceName.text.toString().trim()))
        }
        // Turning off vertical and nested scrolling lets the list lay out all its rows and leaves
        // scrolling to the enclosing page.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        mView.recyclerView.isNestedScrollingEnabled = false
        mView.recyclerView.layoutManager = layoutManager
        mAdapter = CityLifeModuleAdapter(null)
        mView.recyclerView.adapter = mAdapter
        mView.recyclerView.addItemDecoration(MyDividerItemDecoration(context, RecyclerView.VERTICAL))
    }

    /**
     * setData copies the list (null becomes empty) without notifying, so the notify that follows
     * is what redraws the rows.
     */
    override fun setView(it: ModuleInfo) {
        mView.serviceName.text = it.value
        mAdapter?.setData(it.appInfos)
        mAdapter?.notifyDataSetChanged()
    }
}
