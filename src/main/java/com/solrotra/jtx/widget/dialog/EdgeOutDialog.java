/*
 * Single-button dialog whose confirm view dismisses it and then calls onConfirm on an optional
 * EdgeOutClickListener. onActivityCreated runs after onCreateView, where the base class applied
 * its window attributes. It then makes the window background transparent and sets the size to full
 * width with wrapped height, so this sizing wins. edgeOutBuilder creates it by reflection through
 * the six-argument constructor.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solrotra.jtx.R;

/**
 * 退出边关  Dialog
 * */

@SuppressLint({"ValidFragment"})
public class EdgeOutDialog extends BaseFragDialog implements View.OnClickListener {


    private TextView  confirmButton;
    private EdgeOutClickListener listener;

    public EdgeOutDialog(Object content, float dimAmount, boolean clickBlocked, boolean cancelable, int windowAnimations, int gravity) {
        super(content, dimAmount, clickBlocked, cancelable, windowAnimations, gravity);
    }

    /**
     *  设置宽度全屏  设置背景透明
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window are used without null checks, so both must exist by the time
        // the activity is created.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onContentViewCreated(View view) {

        // The confirm id must exist in the content layout, since the listener is set right away.
        confirmButton = view.findViewById(R.id.tv_dialog_edge_out_confirm);

        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_edge_out_confirm:
                // Dismisses first, then notifies; a null listener makes the click just close the
                // dialog.
                dismiss();
                if (listener != null) listener.onConfirm();
                break;
            default:
                break;
        }
    }

    public void setOnEdgeOUtOnClickListener(EdgeOutClickListener listener) {
        this.listener = listener;
    }

    public static DialogBuilder<EdgeOutDialog> edgeOutBuilder() {
        return new DialogBuilder<EdgeOutDialog>(EdgeOutDialog.class);
    }

    public interface EdgeOutClickListener {
        void onConfirm();

        void onCancel();
    }
}
