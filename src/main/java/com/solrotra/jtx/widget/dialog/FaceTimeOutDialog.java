/*
 * Platform Dialog that shows one confirm view from a fixed layout. A click dismisses it and then
 * calls onConfirm on an optional TimeOutClickListener. Every constructor runs initView, so the
 * confirm view is found and wired as soon as the object exists.
 */
package com.solrotra.jtx.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.solrotra.jtx.R;

public class FaceTimeOutDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView confirmButton = null;
    private  TimeOutClickListener listener;

    public FaceTimeOutDialog(Context context) {
        // The one-argument form applies the R.style.Dialog theme.
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    public FaceTimeOutDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected FaceTimeOutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_face_time_out);
        // The layout must contain this id, since the listener is set without a null check.
        confirmButton = findViewById(R.id.tv_dialog_confirm);

        confirmButton.setOnClickListener(this);


    }

    /**
     * The text goes onto the confirm view, the only view this class keeps.
     */
    public void setMessage(CharSequence message) {
        if (confirmButton != null) {
            confirmButton.setText(message);
        }
    }

    public void setConfirmBackgroundColor(int color) {
        if (confirmButton != null) {
            confirmButton.setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click routed here dismisses before notifying; with no listener it only closes.
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    /**
     * Unlike View.setOnClickListener, this only stores the callback that runs after a confirm
     * click.
     */
    public void setOnClickListener(TimeOutClickListener listener){
        this.listener =listener;
    }

    public interface TimeOutClickListener {
        void onConfirm();

    }

}
