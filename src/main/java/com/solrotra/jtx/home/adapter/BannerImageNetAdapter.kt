/*
 * Turns a list of image URLs into banner pages. Each page is a center-cropped ImageView created in
 * code to fill the page, kept by Holder so binding needs no view lookup. Binding hands that
 * position's URL to GlideImageLoadUtil with a fixed placeholder picture.
 */
package com.solrotra.jtx.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.jtx.R
import com.youth.banner.adapter.BannerAdapter

/** A banner of pictures loaded from their URLs (relative ones from the file host). */
class BannerImageNetAdapter(imageUrls: List<String>) : BannerAdapter<String, BannerImageNetAdapter.Holder>(imageUrls) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val imageView = ImageView(parent.context)
        // The page is a child of the banner's RecyclerView, so it needs RecyclerView.LayoutParams;
        // MATCH_PARENT both ways makes the picture fill the page.
        imageView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(imageView)
    }

    override fun onBindView(holder: Holder, data: String, position: Int, size: Int) {
        GlideImageLoadUtil.getinstance().loadImageFromUrl(data, holder.imageView, R.mipmap.img_678x348)
    }

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
