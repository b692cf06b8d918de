/*
 * Shows a titled vertical list of app entries with row dividers and a "more" link. The list does
 * not scroll on its own. The init block inflates the layout into this view, sets a default title
 * and attaches an adapter with no data. setView later replaces the title with the module's value
 * and the items with its appInfos.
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
import kotlinx.android.synthetic.main.layout_module_city_life.view.*
import org.greenrobot.eventbus.EventBus

class CityLifeModuleView(context: Context?) : BaseFloorView(context) {
    private lateinit var mView: View
    private var mAdapter: CityLifeModuleAdapter? = null
    init {
        mView = View.inflate(context, R.layout.layout_module_city_life, this)
        mView.serviceName.text = "城市生活"
        mView.serviceMore.setOnClickListener {
            // The title is read at click time, so after setView the event carries the module's
            // value rather than the default title, trimmed of surrounding whitespace.
            EventBus.getDefault().post(MessageEvent(EventCode.TO_CHANNEL_MORE ,"点击更多",mView.serviceName.text.toString().trim()))
        }

        // Vertical scrolling is disabled so the list lays out fully inside the enclosing scroll view
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        mView.recyclerView.isNestedScrollingEnabled = false
        mView.recyclerView.layoutManager = layoutManager
        // The adapter starts without data, so rows appear only once setView supplies appInfos.
        mAdapter = CityLifeModuleAdapter(null)
        mView.recyclerView.adapter = mAdapter

        // Dividers go between the vertical rows; neither grid variant adds any decoration.
        mView.recyclerView.addItemDecoration(MyDividerItemDecoration(context, RecyclerView.VERTICAL))
    }

    override fun setView(it: ModuleInfo) {
        mView.serviceName.text = it.value

        mAdapter?.setNewData(it.appInfos)
        // The title and the items are both replaced on every call, so calling setView again shows
        // the latest module only.
        mAdapter?.notifyDataSetChanged()
    }


}
