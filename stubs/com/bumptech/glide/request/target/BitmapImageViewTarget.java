// Stand-in for Glide 4's BitmapImageViewTarget
// (com.bumptech.glide.request.target.BitmapImageViewTarget): only what the app calls.
// setResource puts the loaded Bitmap into the ImageView; subclasses may override it.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
