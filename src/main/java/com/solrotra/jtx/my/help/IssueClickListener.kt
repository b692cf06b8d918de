/*
 * On a tap, marks only the tapped issue as selected in the shared list, stores its code as the
 * activity's feedKind, and has the activity redraw the issue views from that list.
 */
package com.solrotra.jtx.my.help

import android.view.LayoutInflater
import android.view.View
import com.solrotra.commonlibrary.domain.FeedBackIssue

/**
 * 选择反馈问题点：只选中被点的一项，记为反馈类别并重绘问题点列表
 */
class IssueClickListener(
    private val issue: FeedBackIssue,
    issueView: View,
    private val activity: AddFeedbackActivity,
    inflater: LayoutInflater,
    private val list: List<FeedBackIssue>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        list.forEach { it.isSelect = it == issue }
        activity.feedKind = issue.code
        activity.addIssueView(list)
    }
}
