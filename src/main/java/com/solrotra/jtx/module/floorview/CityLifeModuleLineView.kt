/*
 * Shows a titled vertical list of entries with a divider decoration, and posts a TO_CHANNEL_MORE
 * event carrying the trimmed title when "more" is tapped. The init block inflates the layout,
 * wires the click and attaches an adapter with no data. setView then fills the title and list from
 * a ModuleInfo, so the list stays empty until it runs.
 */
package com.solrotra.jtx.module.floorview

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.CityLifeModuleAdapter
import com.solrotra.jtx.widget.MyDividerItemDecoration

import kotlinx.android.synthetic.main.layout_module_city_life_line.view.*

import org.greenrobot.eventbus.EventBus

/**
 * 城市生活
 */
class CityLifeModuleLineView(context: Context?) : BaseFloorView(context) {

    private lateinit var mView: View
    private var mAdapter: CityLifeModuleAdapter? = null

    init {
        mView = View.inflate(context, R.layout.layout_module_city_life_line, this)
        mView.serviceName.text = "城市生活"
        mView.serviceMore.setOnClickListener {
            EventBus.getDefault().post(
                MessageEvent(EventCode.Cont.TO_CHANNEL_MORE,"点击更多",
                    mView.serviceName.text.toString().trim()
                )
            )
        }
        // Vertical scrolling is disabled, so the list grows to show every row inside the outer
        // scrolling page rather than scrolling by itself.
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mView.recyclerView.isNestedScrollingEnabled = false
        mView.recyclerView.layoutManager = linearLayoutManager
        mAdapter = CityLifeModuleAdapter(null)
        mView.recyclerView.adapter = mAdapter
        mView.recyclerView.addItemDecoration(MyDividerItemDecoration(context, 1))
    }

    override fun setView(it: ModuleInfo) {
        mView.serviceName.text = it.value
        val cl = it.appInfos
        mAdapter?.setData(cl)
        mAdapter?.notifyDataSetChanged()
    }
}
