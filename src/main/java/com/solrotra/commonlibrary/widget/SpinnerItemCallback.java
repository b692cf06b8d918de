/*
 * Callback for a spinner's items: label, selection and removal.
 */
package com.solrotra.commonlibrary.widget;

public interface SpinnerItemCallback<T> {

     String getLabel(T item);

    void onSelected(T item);

    void onRemoved(T item);
}
