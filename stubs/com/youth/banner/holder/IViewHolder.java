// Stand-in for youth Banner 2.x (com.youth.banner.holder.IViewHolder): only what the app calls.
// The two hooks of a BannerAdapter. VH is unbounded here, so that a raw BannerAdapter subclass
// (GuiderBannerImageAdapter) overrides them as onCreateHolder(..): Object and
// onBindView(Object, Object, int, int).
package com.youth.banner.holder;

import android.view.ViewGroup;

public interface IViewHolder<T, VH> {
    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int position, int size);
}
