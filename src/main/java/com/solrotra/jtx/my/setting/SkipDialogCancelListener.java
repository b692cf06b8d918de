/*
 * Closes a chosen dialog on a view click; the fingerprint screen attaches it to its skip dialog's
 * cancel button.
 */
package com.solrotra.jtx.my.setting;

import android.view.View;

import com.solrotra.jtx.widget.dialog.BaseFragDialog;

public final class SkipDialogCancelListener implements BaseFragDialog.OnViewClickListener {
    public final BaseFragDialog dialog;

    public SkipDialogCancelListener(BaseFragDialog baseFragDialog) {
        this.dialog = baseFragDialog;
    }

    @Override
    public final void onViewClick(BaseFragDialog baseFragDialog, View view) {
        // Ignores both click arguments and dismisses the dialog given at construction.
        this.dialog.dismiss();
    }
}
