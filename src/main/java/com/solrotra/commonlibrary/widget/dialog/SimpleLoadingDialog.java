/*
 * A loading dialog whose view is built late. The constructor only keeps a LayoutInflater, and
 * onCreate, which runs when the dialog is first created or shown, inflates the layout and installs
 * it.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;

public class SimpleLoadingDialog extends Dialog {

    private TextView messageView = null;
    private LayoutInflater inflater = null;

    public SimpleLoadingDialog(Context context) {
        super(context, R.style.Dialog_Loading);
        inflater = LayoutInflater.from(context);
    }

    public SimpleLoadingDialog(Context context, int theme) {
        super(context, theme);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // messageView stays null until this runs. From this point on, outside taps never close the
        // dialog.
        View rootView = inflater.inflate(R.layout.dialog_loading, null);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        super.setContentView(rootView);

        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {

    }

}
