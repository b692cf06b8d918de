/*
 * Shows a titled block of app entries in two vertical columns and fills it from a ModuleInfo. init
 * inflates the layout into this view, sets a default title, makes the more icon post an EventBus
 * event, and installs a non-scrolling grid whose adapter starts empty. setView then swaps in the
 * module's title and apps. findCachedView and clearCache keep a lazily built map from view id to
 * view.
 */
package com.solrotra.jtx.module.floorview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.ModuleInfo
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R
import com.solrotra.jtx.module.adapter.YljkModuleAdapter

import org.greenrobot.eventbus.EventBus

class YljkModuleLineView(context: Context?) : BaseFloorView(context) {

    private lateinit var mView: View
    private var mAdapter: YljkModuleAdapter? = null

    init {
        // With this as the root, the layout is attached here, so mView refers to this view itself.
        mView = View.inflate(context, R.layout.layout_module_yljk_line, this)

        mView.findViewById<TextView>(R.id.serviceName).text = "医疗健康"
        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener {
            // The title is read at click time, so after setView the event carries the module's
            // value, trimmed.
            EventBus.getDefault().post(
                MessageEvent(
                    EventCode.Cont.TO_CHANNEL_MORE,
                    "点击更多",
                    mView.findViewById<TextView>(R.id.serviceName).text.toString().trim()
                )
            )
        }
        // 两列纵向布局，禁止纵向滚动并关闭嵌套滚动
        val layoutManager = YljkModuleLineViewLayoutManager(2, RecyclerView.VERTICAL)
        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        // 绑定Adapter
        mAdapter = YljkModuleAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.findViewById<TextView>(R.id.serviceName).text = it.value

        val appInfos = it.appInfos
        // Null or empty appInfos leave the previously bound items showing.
        if (appInfos != null && appInfos.isNotEmpty()) {
            mAdapter?.setData(appInfos)
            mAdapter?.notifyDataSetChanged()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    override fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A stored null reads back like a missing key, so an id with no match is searched again on
        // each call.
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
