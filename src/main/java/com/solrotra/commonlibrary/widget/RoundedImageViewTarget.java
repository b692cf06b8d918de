/*
 * Glide target that shows each loaded bitmap in an ImageView as a circular drawable instead of the
 * plain bitmap.
 */
package com.solrotra.commonlibrary.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class RoundedImageViewTarget extends BitmapImageViewTarget {
    private ImageView imageView;

    public RoundedImageViewTarget(ImageView view) {
        super(view);
        imageView = view;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The superclass sets the raw bitmap first; the circular drawable built from the same
        // bitmap then replaces it in the view.
        super.setResource(bitmap);
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bitmap);
        bitmapDrawable.setCircular(true);
        imageView.setImageDrawable(bitmapDrawable);
    }

}
