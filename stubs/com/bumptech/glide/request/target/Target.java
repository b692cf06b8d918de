// Stand-in for Glide 4's Target (com.bumptech.glide.request.target.Target): only what the app
// calls. All four callbacks come on the main thread: onLoadStarted (placeholder) when into() is
// called, then onResourceReady or onLoadFailed (error image), or onLoadCleared on clear().
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadCleared(Drawable placeholder);
}
