// Stand-in for youth Banner 2.x (com.youth.banner.adapter.BannerAdapter): only what the app
// calls. A RecyclerView adapter of one page per item of the list it was given (the list itself,
// not a copy): its holders come from onCreateHolder and are bound by onBindView(holder, data,
// position, size); a click on a page's view tells the Banner's OnBannerListener (data, position).
package com.youth.banner.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.holder.IViewHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IViewHolder<T, VH> {
    protected List<T> mDatas;
    private OnBannerListener<T> mOnBannerListener;

    public BannerAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        mOnBannerListener = listener;
    }

    @Override
    public int getItemCount() {
        // List size only; the real adapter adds two loop pages for more than one item.
        return mDatas.size();
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        T data = mDatas.get(position);
        onBindView(holder, data, position, getItemCount());
        holder.itemView.setOnClickListener(v -> {
            if (mOnBannerListener != null) mOnBannerListener.OnBannerClick(data, position);
        });
    }
}
