/*
 * Lays out a grid of picked feedback files, with an optional trailing cell for adding more. The
 * adapter keeps the caller's list and reads it on every count and bind, so the caller edits mFiles
 * and then notifies the adapter. Taps only go to OnChangeListener with the bound position; the
 * adapter itself never removes a file.
 */
package com.solrotra.jtx.my.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solrotra.jtx.R
import kotlinx.android.synthetic.main.item_feedback_img.view.*
import java.io.File

/**
 * 反馈图片：每张压缩后的图片一格（可删除），最后一格为添加，最多 9 张
 */
class FeedBackImgAdapter(private val mFiles: MutableList<File>) : RecyclerView.Adapter<FeedBackImgAdapter.Holder>() {

    private val maxCount = 9
    /**
     * False until setShowAdd(true); setShowAdd does not notify, so the caller refreshes the grid
     * itself.
     */
    private var isShowAdd = false
    private var mListener: OnChangeListener? = null

    fun setShowAdd(showAdd: Boolean) {
        isShowAdd = showAdd
    }

    fun setOnChangeListener(listener: OnChangeListener) {
        mListener = listener
    }

    /**
     * With the add cell shown, 3 files give 4 cells, while 9 files give exactly 9 and no add cell.
     */
    private fun hasAddItem(): Boolean = isShowAdd && mFiles.size < maxCount

    override fun getItemCount(): Int = mFiles.size + if (hasAddItem()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_img, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val imgPhoto = holder.itemView.imgPhoto
        val imgDelete = holder.itemView.imgDelete
        // A position equal to mFiles.size exists only when hasAddItem() is true, because otherwise
        // the count stops one short of it.
        if (position == mFiles.size) {
            // 添加
            imgPhoto.setImageResource(R.mipmap.ico_chengshifuwu_add)
            imgDelete.visibility = View.GONE
            holder.itemView.setOnClickListener { mListener?.onAddClick() }
        } else {
            Glide.with(holder.itemView.context).load(mFiles[position]).error(R.mipmap.ico_error_jzsb).into(imgPhoto)
            imgDelete.visibility = View.VISIBLE
            // The position is captured at bind time, so after a removal the grid must be rebound
            // for later taps to carry correct indexes.
            imgDelete.setOnClickListener { mListener?.onDeleteClick(position) }
            holder.itemView.setOnClickListener { mListener?.onImageClick(position) }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnChangeListener {
        fun onImageClick(i: Int)

        fun onAddClick()

        fun onDeleteClick(i: Int)
    }
}
