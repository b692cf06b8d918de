/*
 * Shows a full-screen list popup as a drop-down from an anchor view; subclasses supply each item's
 * text and react to a chosen item and to dismissal. show inflates the layout, binds an ItemAdapter
 * over the given list and keeps the PopupWindow in a field that dismiss and the item clicks read
 * to close it. Tapping alpha_layout, pressing the menu key or choosing an item closes the popup,
 * and each of these dismissals reaches onDismissed through the dismiss listener.
 */
package com.solrotra.commonlibrary.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrotra.commonlibrary.R;

import java.util.List;

public abstract class SpinnerPopup<T> {

    /**
     * Replaced on each show call and null before the first one.
     */
    private SuperPopupWindow popupWindow;

    public void show(Activity activity, View anchorView, List<T> items) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_spinner_popup_window, null);

        ListView lv = (ListView) view.findViewById(R.id.list_action);

        view.findViewById(R.id.alpha_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        lv.setAdapter(new ItemAdapter(items));

        // The last argument makes the window focusable, which lets the content view receive the
        // key events handled below.
        popupWindow = new SuperPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A bitmap drawable with no bitmap gives the window a background while drawing nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissed();
            }
        });

        // The content view must be focusable in touch mode to get key events; otherwise the
        // menu-key listener below would never fire.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first down event of a menu key press closes the popup; repeats, up
                // events and other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Guards against being called before show or after the window is already gone.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public abstract void onDismissed();

    public abstract void onItemSelected(T action);

    public abstract String getItemText(T action);

    private class ItemAdapter extends BaseAdapter {

        private List<T> items;

        ItemAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Each call inflates a fresh row and binds a listener holding this position's item, so
            // a click reports the item shown.
            T action = this.items.get(i);

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            view = inflater.inflate(R.layout.item_spinner_popup_window, null);

            TextView textView = (TextView) view.findViewById(R.id.text_item_actionsheet);

            textView.setText(getItemText(action));

            view.findViewById(R.id.item).setOnClickListener(new ItemClickListener(action));

            return view;
        }

        private class ItemClickListener implements View.OnClickListener {

            private T action;

            public ItemClickListener(T action) {
                this.action = action;
            }

            @Override
            public void onClick(View view) {
                // The subclass hears the selection before the popup closes, so onItemSelected runs
                // ahead of onDismissed.
                onItemSelected(this.action);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    }
}
