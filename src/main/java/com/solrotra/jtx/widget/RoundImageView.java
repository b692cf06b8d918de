/*
 * Draws its image clipped to a rounded rectangle whose four corner radii come from XML attributes.
 * The constructor reads the radii once, onLayout stores the laid-out size in viewWidth and
 * viewHeight, and onDraw builds a clip path from those stored values before letting the image view
 * draw. Before the first layout both sizes are 0, so the clip test fails and the image draws
 * unclipped.
 */
package com.solrotra.jtx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.solrotra.jtx.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * Zero is both the attribute default and the marker for an unset corner, so a corner given an
     * explicit 0 also takes the common radius.
     */
    public int defaultRadius = 0;
    public int radius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public float viewWidth;
    public float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Before API level 18, hardware-accelerated canvases do not support clipPath, so drawing
        // falls back to a software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Attributes are read by index into the styleable array, so the order in that declaration
        // decides which value fills which field.
        radius = a.getDimensionPixelOffset(2, defaultRadius);
        topLeftRadius = a.getDimensionPixelOffset(1, defaultRadius);
        topRightRadius = a.getDimensionPixelOffset(4, defaultRadius);
        bottomRightRadius = a.getDimensionPixelOffset(3, defaultRadius);
        bottomLeftRadius = a.getDimensionPixelOffset(0, defaultRadius);
        // Corners without their own radius fall back to the common radius
        if (defaultRadius == topLeftRadius)
            topLeftRadius = radius;
        if (defaultRadius == topRightRadius)
            topRightRadius = radius;
        if (defaultRadius == bottomRightRadius)
            bottomRightRadius = radius;
        if (defaultRadius == bottomLeftRadius)
            bottomLeftRadius = radius;
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Smallest size at which the corners do not overlap. For example, radii of 10 top-left, 20
        // top-right, 0 bottom-left and 5 bottom-right give a width of 10+20=30 and a height of
        // 20+5=25.
        int width = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int height = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        // Clip to rounded corners only when the view is large enough for them
        if (viewWidth >= width && viewHeight > height) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve, and each corner is a
            // quadratic curve whose control point is the rectangle's own corner.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
