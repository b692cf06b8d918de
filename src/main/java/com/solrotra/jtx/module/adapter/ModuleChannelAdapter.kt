package com.solrotra.jtx.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solrotra.commonlibrary.domain.Channel
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.home.prepareGoto

/**
 * A grid of services, one item per service drawn with [layoutId] (icon, name and, where the
 * layout has it, the description): the floors, the life and work grids, the tap-water links. The
 * "更多服务" tile (type -1) has the local icon, and so has a service of the built-in catalogues that
 * names the app's art in `icon` (e.g. ic_life_traffic_yjnc); others load `iconUrl`. A tap hands
 * the service to [onItemClick]: by default it is posted as CHANNEL_ACTION for MainActivity to open.
 */
open class ModuleChannelAdapter(
    data: List<Channel>?,
    private val layoutId: Int,
    private val onItemClick: (Channel) -> Unit = ::prepareGoto
) : RecyclerView.Adapter<ModuleChannelAdapter.Holder>() {

    /**
     * The items are copied into a list this adapter owns, so setData's clear and addAll never
     * change the caller's list; null starts it empty.
     */
    val data: MutableList<Channel> = data?.toMutableList() ?: mutableListOf()

    /** Replaces the items; the caller redraws with notifyDataSetChanged. */
    fun setData(list: List<Channel>?) {
        // A null list leaves the grid empty rather than keeping the old items.
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
    }

    /** [setData] under the name some floors and the life and work grids call. */
    fun setNewData(list: List<Channel>?) = setData(list)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = data[position]
        holder.bind(channel)
        // The listener is set again on every bind, so a recycled row always opens the service it
        // now shows.
        holder.itemView.setOnClickListener { onItemClick(channel) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: Channel) {
            itemView.findViewById<TextView>(R.id.textName).text = bean.appName
            // Only some item layouts have textDesc; where it is absent the description is skipped.
            itemView.findViewById<TextView>(R.id.textDesc)?.text = bean.appDesc
            val icon = itemView.findViewById<ImageView>(R.id.imgIcon)
            // getIdentifier gives 0 when the app has no mipmap of that name, and an empty icon
            // skips the lookup, so both fall through to iconUrl.
            val localIcon = if (bean.icon.isNullOrEmpty()) 0
            else itemView.resources.getIdentifier(bean.icon, "mipmap", itemView.context.packageName)
            // Type -1 takes this icon even when `icon` names other local art.
            if (bean.type == -1) { //type为-1用本地图标
                icon.setImageResource(R.mipmap.ic_service_08)
            } else if (localIcon != 0) {
                icon.setImageResource(localIcon)
            } else {
                GlideImageLoadUtil.getinstance().loadImageFromUrl(bean.iconUrl, icon)
            }
        }
    }
}
