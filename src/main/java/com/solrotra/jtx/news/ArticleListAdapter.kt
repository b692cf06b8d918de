package com.solrotra.jtx.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.domain.Article
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R

/**
 * 新闻列表: a banner header of the hot articles that have a cover (left out when there are none),
 * then one row per article, its look chosen by the number of pictures in titleImages: none =
 * text only (ArticleHolder4), one = a small picture (ArticleHolder3) or, for a hot article, a large
 * one (ArticleHolder1), two or more = a row of pictures (ArticleHolder2). A tapped row hands its
 * article to [mOnClickListener].
 */
class ArticleListAdapter(private var mData: List<Article>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mOnClickListener: OnItemClickListener? = null
    private var bannerList: List<Article> = listOf()

    init {
        // Through setData, the banner list also follows the constructor's data.
        setData(mData)
    }

    fun setData(data: List<Article>?) {
        mData = data
        // Only hot articles with at least one picture go into the banner. Null data means no
        // banner and no header row.
        bannerList = data?.filter { it.hot == 1 && pictureCount(it) > 0 } ?: listOf()
    }

    /**
     * The header is at most one row, and it is always at position 0.
     */
    private fun headerCount(): Int = if (bannerList.isEmpty()) 0 else 1

    private fun pictureCount(bean: Article): Int =
        if (StringUtil.isEmpty(bean.titleImages)) 0 else bean.titleImages.split(",").size

    override fun getItemCount(): Int = (mData?.size ?: 0) + headerCount()

    override fun getItemViewType(position: Int): Int {
        if (position < headerCount()) return TYPE_HEADER
        // The header is skipped when present, so position 1 maps to mData[0].
        val bean = mData!![position - headerCount()]
        return when (pictureCount(bean)) {
            0 -> TYPE_TEXT
            // A hot article with one picture gets the large layout, and it also appears in the
            // banner.
            1 -> if (bean.hot == 1) TYPE_LARGE_PICTURE else TYPE_SMALL_PICTURE
            else -> TYPE_PICTURES
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> ArticleHodlerHeader(inflater.inflate(R.layout.item_article_header, parent, false))
            TYPE_LARGE_PICTURE -> ArticleHolder1(inflater.inflate(R.layout.item_article_large_picture, parent, false))
            TYPE_PICTURES -> ArticleHolder2(inflater.inflate(R.layout.item_article_pictures, parent, false))
            TYPE_SMALL_PICTURE -> ArticleHolder3(inflater.inflate(R.layout.item_article_small_picture, parent, false))
            else -> ArticleHolder4(inflater.inflate(R.layout.item_article_text, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleHodlerHeader) {
            holder.bind(bannerList)
            // The header returns early, so it gets no click listener and has no article of its
            // own.
            return
        }
        // The header offset is subtracted here just as in getItemViewType, so the types and the
        // bound articles stay aligned.
        val bean = mData!![position - headerCount()]
        when (holder) {
            is ArticleHolder1 -> holder.bind(bean)
            is ArticleHolder2 -> holder.bind(bean)
            is ArticleHolder3 -> holder.bind(bean)
            is ArticleHolder4 -> holder.bind(bean)
        }
        holder.itemView.setOnClickListener { mOnClickListener?.onItemClick(bean) }
    }

    interface OnItemClickListener {
        fun onItemClick(bean: Article)
    }

    /**
     * onCreateViewHolder maps TYPE_TEXT through its else branch, and so does any unknown type.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_LARGE_PICTURE = 1
        private const val TYPE_PICTURES = 2
        private const val TYPE_SMALL_PICTURE = 3
        private const val TYPE_TEXT = 4
    }
}
