// Stand-in for Glide 4's SimpleTarget (com.bumptech.glide.request.target.SimpleTarget): only what
// the app calls. A Target whose subclass only has to take the resource.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<Z> implements Target<Z> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
