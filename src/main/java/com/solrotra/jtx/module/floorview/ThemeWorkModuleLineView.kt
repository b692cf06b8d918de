/*
 * Builds a theme-services floor block: a titled layout with a "more" icon above a two-column grid,
 * whose title and items setView fills from a ModuleInfo. Tapping the icon posts a TO_CHANNEL_MORE
 * event on the default EventBus.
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

/**
 * 主题办事:竖行显示
 */
@Suppress("UNREACHABLE_CODE")
class ThemeWorkModuleLineView(context: Context?) : BaseFloorView(context) {
    private lateinit var mView: View
    private var mAdapter: ThemeWorkModuleAdapter? = null

    init {
        mView = View.inflate(context, R.layout.layout_module_theme_work_line, this)
        mView.findViewById<TextView>(R.id.serviceName).text = "主题办事"
        // The title is read at click time, so after setView the event carries the module's value,
        // trimmed, instead of the default title.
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

        // Vertical scrolling is off here and nested scrolling below, so the grid lays out every
        // row inside the enclosing page.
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
        // A null or empty app list changes only the title and keeps the grid's earlier items.
        if (!it.appInfos.isNullOrEmpty()) {
            mAdapter?.setData(it.appInfos)
            mAdapter?.notifyDataSetChanged()
        }
    }
}
