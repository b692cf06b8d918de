// Stand-in for PagerGridLayoutManager (com.gcssloop.widget.PagerGridLayoutManager): only what the
// app calls. A RecyclerView layout manager that lays the items out in pages of rows x columns,
// filled row by row. A page is as wide as the list less its padding, each cell a columns-th of
// that; a cell is a rows-th of the list's height when that is fixed, else as high as the tallest
// item. One page is in view at a time; the pages before it lie beyond the list's start and those
// after beyond its end, side by side (HORIZONTAL = 1, not RecyclerView's value; the app asks for no
// other orientation). scrollToPosition(p) brings p's page into view. The PageListener hears onPageSizeChanged(page count) when a
// layout changes the count and onPageSelect(index) when another page comes into view (page 0 at
// the first layout); one set after a layout hears both at once.
package com.gcssloop.widget;

import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows, columns;
    private PageListener pageListener;
    private int cellWidth, cellHeight;
    private int pageCount = -1, pageIndex, selectedPage = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
        if (listener != null && pageCount >= 0) {
            listener.onPageSizeChanged(pageCount);
            listener.onPageSelect(selectedPage);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        int padTop = getPaddingTop() + getPaddingBottom();
        boolean fixed = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / columns;
        int cellHeightSpec = fixed ? MeasureSpec.makeMeasureSpec(Math.max(0, height - padTop) / rows, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureCell(getChildAt(i), MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), cellHeightSpec);
            tallest = Math.max(tallest, getCellHeight(getChildAt(i)));
        }
        cellHeight = fixed ? Math.max(0, height - padTop) / rows : tallest;
        setMeasuredDimension(width, fixed ? height : View.resolveSize(cellHeight * rows + padTop, heightSpec));
    }

    @Override
    public void onLayoutChildren() {
        int perPage = rows * columns, count = getChildCount();
        int pages = (count + perPage - 1) / perPage;
        pageIndex = Math.max(0, Math.min(pageIndex, pages - 1));
        for (int i = 0; i < count; i++) {
            int page = i / perPage - pageIndex, cell = i % perPage;
            int left = getPaddingLeft() + (page * columns + cell % columns) * cellWidth, top = getPaddingTop() + cell / columns * cellHeight;
            layoutCell(getChildAt(i), left, top);
        }
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) pageListener.onPageSizeChanged(pages);
        }
        reportPage();
    }

    @Override
    public void scrollToPosition(int position) {
        pageIndex = Math.max(0, position) / (rows * columns);
        requestLayout();
    }

    private void reportPage() {
        if (pageIndex == selectedPage) return;
        selectedPage = pageIndex;
        if (pageListener != null) pageListener.onPageSelect(pageIndex);
    }
}
