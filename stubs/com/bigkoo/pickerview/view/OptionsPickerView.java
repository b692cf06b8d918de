// Stand-in for Android-PickerView (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column options picker: a platform Dialog at the bottom of the screen with a bar (cancel,
 * title, submit) over a single-choice list of the options. Picking an item tells the change
 * listener; submit tells the select listener the picked index and closes; cancel closes.
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mSelectListener;
    private final OnOptionsSelectChangeListener mChangeListener;
    private final String mTitle;
    private final String mSubmit;
    private final String mCancel;
    private final List<T> mOptions = new ArrayList<>();
    private int mSelected;
    private Dialog mDialog;
    private ListView mListView;
    private ArrayAdapter<T> mAdapter;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, String title, String submit, String cancel) {
        mContext = context;
        mSelectListener = selectListener;
        mChangeListener = changeListener;
        mTitle = title;
        mSubmit = submit != null ? submit : context.getString(android.R.string.ok);
        mCancel = cancel != null ? cancel : context.getString(android.R.string.cancel);
    }

    public void setPicker(List<T> options) {
        mOptions.clear();
        if (options != null) {
            mOptions.addAll(options);
        }
        if (mSelected >= mOptions.size()) {
            mSelected = 0;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (!mOptions.isEmpty()) {
                mListView.setItemChecked(mSelected, true);
            }
        }
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!mOptions.isEmpty()) {
            mListView.setItemChecked(mSelected, true);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * The library draws scrolling wheel columns and, unless dialog mode is set, adds them to the
     * activity's decor view. This stub always opens a platform Dialog and shows a single-choice
     * ListView with one column.
     */
    private Dialog createDialog() {
        Dialog dialog = new Dialog(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(mCancel, pad, 0);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(mTitle, pad, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(mSubmit, pad, 0);
        submit.setOnClickListener(v -> {
            dismiss();
            if (mSelectListener != null && !mOptions.isEmpty()) {
                // The second and third indexes are always 0 here. The library reports the picked
                // item of its second and third wheels when setPicker was given linked lists.
                mSelectListener.onOptionsSelect(mSelected, 0, 0, v);
            }
        });
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        root.addView(bar);

        mListView = new ListView(mContext);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, mOptions);
        mListView.setAdapter(mAdapter);
        // The change listener fires only when a row is tapped. In the library it fires as a wheel
        // settles on an item while scrolling.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mSelected = position;
            if (mChangeListener != null) {
                mChangeListener.onOptionsSelectChanged(position, 0, 0);
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (220 * mContext.getResources().getDisplayMetrics().density)));

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView barText(String text, int pad, float weight) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }
}
