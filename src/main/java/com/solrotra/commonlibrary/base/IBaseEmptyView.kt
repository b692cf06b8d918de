package com.solrotra.commonlibrary.base

import android.view.View
import android.view.ViewGroup
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.widget.EmptyPromptView

/** A page with an empty view over a content layout. */
interface IBaseEmptyView {
    /** The page's empty view, added to [view] the first time. */
    fun getEmptyView(view: ViewGroup): EmptyPromptView?

    /** Shows the empty view over [view] for [type]: no data (Constants.NET_NO_DATA) or an error code. */
    fun showEmptyView(view: ViewGroup, type: Int) {
        // getEmptyView adds the view on first use, so showing needs no earlier attachEmptyView.
        getEmptyView(view)?.showType(type)
    }

    /** Adds the empty view to [view], set up for [type] and hidden until shown. */
    fun attachEmptyView(view: ViewGroup, type: Int = Constants.NET_NO_DATA) {
        getEmptyView(view)?.apply {
            showType(type)
            // Hidden after showType, so the type is set but nothing shows until showEmptyView.
            visibility = View.GONE
        }
    }

    fun dissmissEmptyView()
}
