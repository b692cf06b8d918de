/*
 * Shows a list of channel icons in a RecyclerView, each item sized to an equal share of the width
 * from AppWidthHeightUtil. In normal mode, a tap posts a CHANNEL_ACTION event on EventBus. In edit
 * mode, mBadgeType picks a remove or add badge, and a tap posts the matching edit event, then
 * tells mOnChangeListener the item's position. Changes to isEditStatus or mBadgeType reach only
 * items bound after the change.
 */
package com.solrotra.jtx.channel

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.AppWidthHeightUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.widget.ClickThrottleListener
import com.solrotra.jtx.R
import kotlinx.android.synthetic.main.item_simple_icon.view.*
import org.greenrobot.eventbus.EventBus

class SimpleIconAdapter(var mDate : MutableList<Channel>?, var mBadgeType : Int = 0) : RecyclerView.Adapter<SimpleIconAdapter.Holder>() {

    var isEditStatus : Boolean = false
    /**
     * Items per row; with a width of 1080 and 8 here, each item gets 1080 / 8 = 135.
     */
    var spanCount : Int = 8
    var mOnChangeListener : OnChangeListener?  = null

    override fun getItemCount(): Int {
        // A null or empty list gives 0 items, so onBindViewHolder is never called to force-unwrap
        // a null list.
        return if (mDate!=null && !mDate.isNullOrEmpty()) mDate!!.size
        else 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = mDate!![position]
        holder.bind(channel)
        if (isEditStatus){
            holder.itemView.imgDel.visibility = View.VISIBLE
            // Both branches set a click listener, so a recycled view drops the handler from its
            // previous mode.
            onItemDelClick(holder, position, channel)
        }else{
            holder.itemView.imgDel.visibility = View.GONE
            holder.itemView.setOnClickListener(object : ClickThrottleListener(){
                override fun onSingleClick() {
                    EventBus.getDefault().post(MessageEvent(EventCode.CHANNEL_ACTION, "点击了功能", channel))
                }

                // Left empty, so rapid repeat taps do nothing here.
                override fun onFastClick() {
                }
            })
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_icon, parent, false)
        // Integer division; any remainder of the width goes unused.
        val width = AppWidthHeightUtil.getInstance().getWidth(inflate.context) / spanCount
        val lp = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        inflate.layoutParams = lp
        val holder = Holder(inflate)
        return holder
    }

    private fun onItemDelClick(holder: Holder, position: Int, bean : Channel) {
        // Mode 0 shows a delete badge and mode 1 an add badge; other values set neither an image
        // nor a click listener.
        when(mBadgeType){
            0->{
                /**
                 * 可编辑项目 点击移除角标
                 */
                holder.itemView.imgDel.setImageResource(R.mipmap.ico_chengshifuwu_delete)
                holder.itemView.setOnClickListener(object : ClickThrottleListener(){
                    override fun onSingleClick() {
                        EventBus.getDefault().post(MessageEvent(EventCode.CHANNEL_EDIT_REMOVE, "点击了删除", bean))
                        // Uses the position captured at bind time, after the EventBus event has
                        // been posted.
                        mOnChangeListener?.delectCityService(position)
                    }

                    override fun onFastClick() {
                    }
                })
            }
            1->{
                /**
                 * 可添加项目 点击添加角标
                 */
                holder.itemView.imgDel.setImageResource(R.mipmap.ico_chengshifuwu_add)
                holder.itemView.setOnClickListener(object : ClickThrottleListener(){
                    override fun onSingleClick() {
                        EventBus.getDefault().post(MessageEvent(EventCode.CHANNEL_EDIT_ADD, "点击了添加", bean))
                        mOnChangeListener?.addCityService(position)
                    }

                    override fun onFastClick() {
                    }
                })
            }
        }
    }

    fun setOnChangeListener(listener: OnChangeListener){
        mOnChangeListener = listener
    }

    interface OnChangeListener{
        fun addCityService(position: Int)
        fun delectCityService(position: Int)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(bean: Channel) {
            // Only the icon is bound; badge and click handling are set in onBindViewHolder.
            GlideImageLoadUtil.getinstance().loadImageFromUrl(bean.iconUrl, itemView.imgIcon)
        }
    }
}
