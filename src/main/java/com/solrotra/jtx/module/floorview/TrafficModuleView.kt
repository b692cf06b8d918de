/*
 * Renders one floor: a titled header with a more button over a two-column, non-scrolling grid of
 * app entries, built empty in the constructor and filled by setView from a ModuleInfo.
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
import com.solrotra.jtx.module.adapter.TrafficModuleAdapter
import org.greenrobot.eventbus.EventBus

class TrafficModuleView : BaseFloorView{
    private lateinit var mView: View
    private var mAdapter: TrafficModuleAdapter? =null

    constructor(context: Context?) : super(context) {
        // Inflating with this as root attaches the layout and returns this view, so mView is the
        // floor itself.
        mView=View.inflate(context, R.layout.layout_module_traffic,this)
        mView.findViewById<TextView>(R.id.serviceName).text="交通出行"

        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener {
            // Sends the trimmed current title, so after setView it carries the module's value
            // rather than the default.
            EventBus.getDefault().post(MessageEvent(EventCode.Cont.TO_CHANNEL_MORE,"点击更多",mView.findViewById<TextView>(R.id.serviceName).text.toString().trim()))
        }

        // Two spans per row: five entries give three rows.
        val layoutManage = object :GridLayoutManager(context,2){
            override fun canScrollVertically():Boolean {
                return false
            }
        }

        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager=layoutManage
        // Empty until setView supplies items.
        mAdapter=TrafficModuleAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.findViewById<TextView>(R.id.serviceName).text=it.value
        val channels=it.appInfos
        // A null or empty list keeps the earlier items; only the title changes.
        if (!channels.isNullOrEmpty()){
            mAdapter?.setData(channels)
            mAdapter?.notifyDataSetChanged()
        }
    }




}
