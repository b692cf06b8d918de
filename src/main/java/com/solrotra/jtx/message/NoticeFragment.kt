/*
 * Loads every Announcement row from LitePal once, when the view is set up, and sorts the rows into
 * mData. An inner adapter reads mData directly. A tap starts NoticeDetailActivity for a result,
 * with the announcement in a bundle. On RESULT_OK, the returned announcementId marks the matching
 * in-memory rows read and the list is redrawn. The flag change is only in memory: this fragment
 * writes nothing back to the store.
 */
package com.solrotra.jtx.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.domain.Announcement
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.jtx.R
import org.litepal.LitePal

/**
 * 公告: the announcements kept in the local LitePal store (no endpoint lists them; they are stored
 * on the phone as they arrive), newest first, an unread one marked by a dot. A tap opens
 * NoticeDetailActivity; when it reports the announcement read, its dot goes.
 */
class NoticeFragment : MyBaseFragment() {

    /**
     * The adapter's only source; both loading and result handling change it in place and then
     * notify.
     */
    private val mData: MutableList<Announcement> = mutableListOf()
    private val mAdapter = NoticeAdapter()

    override fun setLayoutId(): Int = R.layout.fragment_message_notice

    override fun onInitView(rootView: View) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycleView)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter
        loadData(rootView)
    }

    private fun loadData(rootView: View) {
        mData.clear()
        // All rows are loaded first, then sorted in memory by createTime, largest first.
        mData.addAll(LitePal.where().find(Announcement::class.java).sortedByDescending { it.createTime })
        mAdapter.notifyDataSetChanged()
        // An empty store shows the no-data view in layoutContent; loadData runs once per view, so
        // nothing removes that view later.
        if (mData.isEmpty()) {
            showEmptyView(rootView.findViewById<FrameLayout>(R.id.layoutContent), Constants.NET_NO_DATA)
        }
    }

    private fun openDetail(announcement: Announcement) {
        val bundle = Bundle()
        bundle.putParcelable(NoticeDetailActivity.announcementKey, announcement)
        val intent = Intent(activity, NoticeDetailActivity::class.java)
        intent.putExtra(NoticeDetailActivity.announcementBundleKey, bundle)
        // REQUEST_NOTICE_DETAIL links this launch to the check in onActivityResult.
        startActivityForResult(intent, REQUEST_NOTICE_DETAIL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_NOTICE_DETAIL && resultCode == Activity.RESULT_OK) {
            // A result without announcementId gives a null id, and the filter then marks only rows
            // whose announcementId is also null.
            val id = data?.getStringExtra("announcementId")
            mData.filter { it.announcementId == id }.forEach { it.readFlag = 1 }
            mAdapter.notifyDataSetChanged()
        }
    }

    private inner class NoticeAdapter : RecyclerView.Adapter<NoticeAdapter.Holder>() {
        override fun getItemCount(): Int = mData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_notice, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val announcement = mData[position]
            holder.itemView.findViewById<TextView>(R.id.textTitle).text = announcement.title
            holder.itemView.findViewById<TextView>(R.id.textTime).text = announcement.createTime
            // readFlag 0 shows the unread dot; any other value hides it.
            holder.itemView.findViewById<View>(R.id.viewUnread).visibility =
                if (announcement.readFlag == 0) View.VISIBLE else View.GONE
            // The listener captures this row's announcement; a recycled holder gets a new listener
            // on rebind.
            holder.itemView.setOnClickListener { openDetail(announcement) }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    companion object {
        private const val REQUEST_NOTICE_DETAIL = 1
    }
}
