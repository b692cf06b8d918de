/*
 * Wraps another RecyclerView adapter, splitting positions into three ranges: headers, wrapped
 * items and footers. getItemViewType gives headers and footers reserved negative types, which
 * onCreateViewHolder maps back to the stored views. Every other type, and all binding, goes to the
 * wrapped adapter at its own position.
 */
package com.solrotra.commonlibrary.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter to put header views above its items and footer views below them. The wrapped
 * adapter's items keep their view types; headers and footers get types of their own, and its
 * changes are passed on.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types start at Integer.MIN_VALUE and footer types at half that value, so header i
     * gets TYPE_HEADER + i. Wrapped adapters must not use types in these ranges.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public RecyclerAdapterWithHF(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // The cast lets holders of any subtype be passed back to the wrapped adapter's methods.
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The wrapper refreshes itself wholesale when the wrapped adapter reports a full
                // data change.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View view) {
        headers.add(view);
        // A full refresh, since every later position shifts by one.
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        int inner = position - headers.size();
        if (inner < adapter.getItemCount()) return adapter.getItemViewType(inner);
        // Footer j gets TYPE_FOOTER + j. With 2 headers and 5 items, position 8 is inner 6, which
        // is footer 1.
        return TYPE_FOOTER + inner - adapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type is turned back into the index of the stored view; for example, TYPE_HEADER + 1
        // gives headers.get(1).
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER));
        }
        // Any other type belongs to the wrapped adapter, which creates its own holder.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are used as given and need no binding. Wrapped holders are bound
        // at position minus the header count.
        int inner = position - headers.size();
        if (!(holder instanceof FixedHolder) && inner >= 0 && inner < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        /**
         * Each header and footer index has its own view type, so RecyclerView makes one holder per
         * stored view.
         */
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
