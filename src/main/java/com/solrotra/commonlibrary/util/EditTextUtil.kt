/*
 * Stops an EditText from offering text selection and the copy, cut and paste menu. It turns off
 * long-press and returns false from every selection action-mode callback.
 */
package com.solrotra.commonlibrary.util

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

object EditTextUtil {
    /** No long-press selection or text actions, so the field can only be typed in. */
    @JvmStatic
    fun disableCopyAndPaste(editText: EditText) {
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            // Returning false here aborts the action mode, so no selection menu is ever shown.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }
}
