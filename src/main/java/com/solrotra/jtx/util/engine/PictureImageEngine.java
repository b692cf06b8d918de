package com.solrotra.jtx.util.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image loading (a path or Uri string of a picked picture) through Glide.
 */
public class PictureImageEngine implements ImageEngine {
    private static PictureImageEngine instance;

    private PictureImageEngine() {
    }

    /**
     * The engine is created on the first call and the same one is returned after that.
     */
    public static PictureImageEngine getInstance() {
        if (instance == null) {
            instance = new PictureImageEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /** Grid thumbnails: decoded as a bitmap, without animation. */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes even an animated picture as a still frame, and dontAnimate drops the
        // fade, so the grid loads without flicker.
        Glide.with(context).asBitmap().load(url).dontAnimate().into(imageView);
    }
}
