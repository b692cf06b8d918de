// Stand-in for GestureLockView (com.wangnan.library): only what the app calls.
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of cells in the square centred in the view; cell i (0..8) sits in row i / 3,
 * column i % 3. Touching cells in turn (down, move, up) builds the pattern: the string of the
 * touched cells' indexes in touch order, each cell at most once.
 */
public class GestureLockView extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int SELECTED_COLOR = Color.parseColor("#3F8CFF");
    private static final int ERROR_COLOR = Color.parseColor("#E30000");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;
    private float mTouchX;
    private float mTouchY;
    private boolean mDrawing;
    private boolean mError;
    private OnGestureLockListener mListener;

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            clearView();
        }
    };

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        mListener = listener;
    }

    /** Shows the drawn pattern as wrong, then clears the view after {@code millis}. */
    public void showErrorStatus(long millis) {
        mDrawing = false;
        mError = true;
        removeCallbacks(mClearRunnable);
        postDelayed(mClearRunnable, millis);
        invalidate();
    }

    /** Drops the drawn pattern and any error state. */
    public void clearView() {
        removeCallbacks(mClearRunnable);
        mSelected.clear();
        mDrawing = false;
        mError = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h);
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = left + side * (2 * (i % 3) + 1) / 6f;
            mCenterY[i] = top + side * (2 * (i / 3) + 1) / 6f;
        }
        mRadius = side / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                mDrawing = true;
                selectTouchedCell();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    selectTouchedCell();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrawing) {
                    mDrawing = false;
                    if (!mSelected.isEmpty() && mListener != null) {
                        mListener.onComplete(pattern());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void selectTouchedCell() {
        for (int i = 0; i < 9; i++) {
            float dx = mTouchX - mCenterX[i];
            float dy = mTouchY - mCenterY[i];
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                mSelected.add(i);
                if (mListener != null) {
                    if (mSelected.size() == 1) {
                        mListener.onStarted();
                    }
                    mListener.onProgress(pattern());
                }
                return;
            }
        }
    }

    private String pattern() {
        StringBuilder sb = new StringBuilder();
        for (int i : mSelected) {
            sb.append(i);
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mError ? ERROR_COLOR : SELECTED_COLOR;
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mSelected.contains(i) ? color : NORMAL_COLOR);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        for (int n = 0; n < mSelected.size(); n++) {
            int i = mSelected.get(n);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius / 3f, mPaint);
            if (n > 0) {
                int p = mSelected.get(n - 1);
                canvas.drawLine(mCenterX[p], mCenterY[p], mCenterX[i], mCenterY[i], mPaint);
            }
        }
        if (mDrawing && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(mCenterX[last], mCenterY[last], mTouchX, mTouchY, mPaint);
        }
    }
}
