// Stand-in for Glide 4's RequestManager (com.bumptech.glide.RequestManager): only what the app
// calls. Starts request builders for a Context and clears targets.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Loads the model as a Bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, Bitmap.class);
    }

    /** Loads the model (see RequestBuilder.load) as a Drawable. */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(this, Drawable.class).load(model);
    }

    /** Cancels the target's pending load, if any, and clears it. */
    public void clear(Target<?> target) {
        RequestBuilder.cancel(target);
        // Cleared with a null drawable, unlike Glide, which passes the request's placeholder.
        target.onLoadCleared(null);
    }
}
