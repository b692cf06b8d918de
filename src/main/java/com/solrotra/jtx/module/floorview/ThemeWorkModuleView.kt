/*
 * Shows a theme-services floor block built on layout_module_theme_work: a "more" icon beside the
 * title and a two-column grid below. The grid starts empty, and setView gives it a title and items
 * from a ModuleInfo.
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
import com.solrotra.jtx.module.adapter.ThemeWorkModuleAdapter

import org.greenrobot.eventbus.EventBus

@Suppress("UNREACHABLE_CODE")
class ThemeWorkModuleView(context: Context?) : BaseFloorView(context) {
    private lateinit var mView: View
    private var mAdapter: ThemeWorkModuleAdapter? = null

    init {
        mView = View.inflate(context, R.layout.layout_module_theme_work, this)
        mView.findViewById<TextView>(R.id.serviceName).text = "主题办事"
        // The event's last argument comes from the title text when tapped, so it matches whatever
        // setView last set, with spaces trimmed.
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

        // Two columns that never scroll vertically, with nested scrolling also off, so the outer
        // page does all the scrolling.
        val gridLayoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        mAdapter = ThemeWorkModuleAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.findViewById<TextView>(R.id.serviceName).text = it.value
        // The adapter is refreshed only when apps exist; a null or empty list keeps the current
        // items.
        if (!it.appInfos.isNullOrEmpty()) {
            mAdapter?.setData(it.appInfos)
            mAdapter?.notifyDataSetChanged()
        }
    }
}
