/*
 * Click listener that dismisses the dialog given to its constructor, no matter which dialog or
 * view reported the click.
 */
package com.solrotra.jtx.my.setting

import android.view.View
import com.solrotra.jtx.widget.dialog.BaseFragDialog

class DismissDialogListener(private val target:BaseFragDialog) : BaseFragDialog.OnViewClickListener {

    override fun onViewClick(dialog: BaseFragDialog, view: View) {
        target.dismiss()
    }
}
