package com.solrotra.commonlibrary.base

/** Shows and hides the loading dialog of the page that holds a fragment. */
interface OnLoadingDialogListener {
    /**
     * The holding page owns the dialog; a fragment only asks through these two calls.
     */
    fun showLoadingDialog()

    fun dismissLoadingDialog()
}
