/*
 * Renders one floor: a titled header with a more button over a three-column grid of app entries
 * that never scrolls vertically on its own; the constructor builds it empty and setView fills it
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
import com.solrotra.jtx.module.adapter.TravelModuleAdapter
import org.greenrobot.eventbus.EventBus

class TravelModuleLineView : BaseFloorView{
    private lateinit var mView: View
    private var mAdapter: TravelModuleAdapter? =null

    constructor(context: Context?) : super(context) {
        // With this as root the layout is attached and this view returned, so mView is the floor
        // itself.
        mView=View.inflate(context, R.layout.layout_module_travel_line,this)
        mView.findViewById<TextView>(R.id.serviceName).text="旅游服务"

        mView.findViewById<ImageView>(R.id.serviceMore).setOnClickListener {
            // The payload is the trimmed title at click time, which setView may have replaced.
            EventBus.getDefault().post(MessageEvent(EventCode.Cont.TO_CHANNEL_MORE,"点击更多",mView.findViewById<TextView>(R.id.serviceName).text.toString().trim()))
        }

        // Three spans per row: seven entries give three rows, the last holding one.
        val layoutManage = object :GridLayoutManager(context,3){
            override fun canScrollVertically():Boolean {
                return false
            }
        }

        mView.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        mView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager=layoutManage
        // No items until setView passes a list.
        mAdapter=TravelModuleAdapter(null)
        mView.findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
    }

    override fun setView(it: ModuleInfo) {
        mView.findViewById<TextView>(R.id.serviceName).text=it.value
        val channels=it.appInfos
        // Null or empty appInfos leave earlier items shown; only the title updates.
        if (!channels.isNullOrEmpty()){
            mAdapter?.setData(channels)
            mAdapter?.notifyDataSetChanged()
        }
    }




}
