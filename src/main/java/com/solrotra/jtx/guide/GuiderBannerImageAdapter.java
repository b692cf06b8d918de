/*
 * Adapts a list of drawable resource ids to the banner. onCreateHolder inflates an ImageView item,
 * and onBindView sets each page's id as that view's background.
 */
package com.solrotra.jtx.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.jtx.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class GuiderBannerImageAdapter extends BannerAdapter {

    public GuiderBannerImageAdapter(List datas) {
        super(datas);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // These casts require every list item to be an Integer resource id and every holder to
        // come from onCreateHolder.
        bindViewHolder((ImageViewHolder) holder, (Integer) data, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType){
        // The item layout's root must be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) BannerUtils.getView(parent,R.layout.item_guide_banner_image);
        return new ImageViewHolder(imageView);
    }

    public void bindViewHolder(ImageViewHolder holder, Integer data, int position, int payloadSize){
        // This sets the background rather than the image source, so the drawable is stretched to
        // the view's bounds.
        holder.imageView.setBackgroundResource(data);
    }


    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageViewHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
