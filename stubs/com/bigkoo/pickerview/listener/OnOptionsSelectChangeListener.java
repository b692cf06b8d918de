// Stand-in for Android-PickerView (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.listener;

/** Told each time another option is picked in the list, before submit. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
