/*
 * A Glide target that sets the loaded Bitmap as any view's background, instead of as an
 * ImageView's image.
 */
package com.solrotra.commonlibrary.domain;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that sets the loaded picture as the view's background.
 */
public class MySimpleTarget extends SimpleTarget<Bitmap> {
    private final View view;

    public MySimpleTarget(View view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Passing the view's Resources gives the drawable the screen density, so the bitmap is
        // scaled like other drawables.
        view.setBackground(new BitmapDrawable(view.getResources(), resource));
    }
}
