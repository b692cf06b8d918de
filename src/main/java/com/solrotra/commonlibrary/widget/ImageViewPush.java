/*
 * Clips the image to a circle centred in the view, whose diameter is the view's shorter side.
 */
package com.solrotra.commonlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn as a circle (the user's head picture). */
public class ImageViewPush extends ImageView {
    private final Path clip = new Path();

    public ImageViewPush(Context context) {
        super(context);
    }

    public ImageViewPush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes, and reused so onDraw
        // allocates nothing.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // restore removes the clip, so anything drawn after onDraw is not cut to the circle.
        canvas.restore();
    }
}
