// Stand-in for Glide 4's ImageViewTarget (com.bumptech.glide.request.target.ImageViewTarget): only
// what the app calls. Shows the placeholder, then the loaded Bitmap or Drawable (setResource), or
// the error image, in an ImageView; into(ImageView) uses it. Loads into the same ImageView replace
// one another (see RequestBuilder).
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Concrete here, unlike Glide, whose ImageViewTarget is abstract and leaves setResource to
 * subclasses.
 */
public class ImageViewTarget<Z> implements Target<Z> {
    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        setResource(resource);
    }

    protected void setResource(Z resource) {
        if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
        else view.setImageDrawable((Drawable) resource);
    }
}
