package com.solrotra.jtx.life.adapter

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
 * A grid of services drawn with [layoutId] (icon, name and, where the layout has it, the
 * description). The built-in catalogues name a local icon (`icon`, e.g. ic_life_traffic_yjnc):
 * it is drawn when the app has that art, else the icon is loaded from `iconUrl`. A tap hands the
 * service to [onItemClick]: by default it is posted as CHANNEL_ACTION for MainActivity to open.
 */
open class ServiceIconAdapter(
    data: List<Channel>?,
    private val layoutId: Int,
    private val onItemClick: (Channel) -> Unit = ::prepareGoto
) : RecyclerView.Adapter<ServiceIconAdapter.Holder>() {

    val data: MutableList<Channel> = data?.toMutableList() ?: mutableListOf()

    /** Replaces the items; the caller redraws with notifyDataSetChanged. */
    fun setNewData(list: List<Channel>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.textName).text = bean.appName
        itemView.findViewById<TextView>(R.id.textDesc)?.text = bean.appDesc
        val icon = itemView.findViewById<ImageView>(R.id.imgIcon)
        val localIcon = if (bean.icon.isNullOrEmpty()) 0
        else itemView.resources.getIdentifier(bean.icon, "mipmap", itemView.context.packageName)
        if (localIcon != 0) {
            icon.setImageResource(localIcon)
        } else {
            GlideImageLoadUtil.getinstance().loadImageFromUrl(bean.iconUrl, icon)
        }
        itemView.setOnClickListener { onItemClick(bean) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
