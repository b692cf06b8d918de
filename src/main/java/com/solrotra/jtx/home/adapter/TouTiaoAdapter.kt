package com.solrotra.jtx.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.solrotra.commonlibrary.domain.News
import com.solrotra.jtx.R
import com.stx.xmarqueeview.XMarqueeView
import com.stx.xmarqueeview.XMarqueeViewAdapter

/** The headlines of the home page, one title at a time in the marquee. */
class TouTiaoAdapter(data: MutableList<News>, private val mContext: Context?) : XMarqueeViewAdapter<News>(data) {

    private var mMarqueeView: XMarqueeView? = null

    override fun onCreateView(parent: XMarqueeView): View {
        // The marquee is kept from the first created view so startLoop can restart it. Until then
        // it is null and startLoop does nothing.
        mMarqueeView = parent
        val textView = TextView(mContext ?: parent.context)
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(textView.context.getColor(R.color.color_black2f))
        return textView
    }

    override fun onBindView(parent: View, view: View, position: Int) {
        (view as TextView).text = mDatas[position].title
    }

    /** Starts the headlines turning over again (from the current one). */
    fun startLoop() {
        // With one headline or none there is nothing to flip, so the marquee is left still.
        if (itemCount > 1) {
            mMarqueeView?.startFlipping()
        }
    }
}
