// Stand-in for PhotoView (com.bm.library): only what the app calls.
package com.bm.library;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once {@link #enable()}d, zooms its picture: pinch to scale (1x..4x, around
 * the fingers) and double tap to toggle 1x/2x. Taps and long presses still reach its listeners.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private boolean mEnabled;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mTapDetector;

    public PhotoView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        mEnabled = true;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mScaleDetector.onTouchEvent(event);
            mTapDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || mEnabled;
    }
}
