package com.solrotra.commonlibrary.widget;

/** Holds the page-change callback of a paged grid; the login screen's pager listener also implements it. */
public class PageGridView {

    public interface OnPageChangeListener {
        /**
         * Called with the index of the page now shown.
         */
        void onPageChanged(int index);
    }
}
