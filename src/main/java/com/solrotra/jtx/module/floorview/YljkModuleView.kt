/*
 * Shows a titled block of app entries in two vertical columns and fills it from a ModuleInfo. init
 * inflates the layout into this view, sets a default title, makes the more icon post an EventBus
 * event, and installs a non-scrolling grid whose adapter starts empty. setView later replaces the
 * title and apps. findCachedView and clearCache keep a lazily built map from view id to view.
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

class YljkModuleView(context: Context?) : BaseFloorView(context) {

    private lateinit var mView: View
    private var mAdapter: YljkModuleAdapter? = null

    init {
        // Passing this as the root attaches the layout here, so mView is this view itself.
        mView = View.inflate(context, R.layout.layout_module_yljk, this)

        mView.findViewById<TextView>(R.id.serviceName).text = "医疗健康"
        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener {
            // The title is read when tapped, so once setView runs the event carries the module's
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
        val layoutManager = YljkModuleViewLayoutManager(2, RecyclerView.VERTICAL)
        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        // 绑定Adapter
        mAdapter = YljkModuleAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.findViewById<TextView>(R.id.serviceName).text = it.value

        val appInfos = it.appInfos
        // With null or empty appInfos, the adapter keeps whatever items it last held.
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
        // A cached null looks the same as an absent key, so ids with no matching view are searched
        // again every time.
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
