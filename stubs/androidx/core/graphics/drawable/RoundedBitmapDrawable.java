// Stand-in for AndroidX RoundedBitmapDrawable (androidx.core.graphics.drawable.RoundedBitmapDrawable):
// only what the app calls. Draws the bitmap over its bounds; once circular, as a circle on the
// shorter side of the bounds, filled by the bitmap's centre (cropped to a square and scaled).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final int mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean mCircular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        mBitmap = bitmap;
        mDensity = res != null ? res.getDisplayMetrics().densityDpi : Bitmap.DENSITY_NONE;
        if (bitmap != null) mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setCircular(boolean circular) {
        mCircular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        Rect b = getBounds();
        if (!mCircular) {
            canvas.drawBitmap(mBitmap, null, b, mPaint);
            return;
        }
        float size = Math.min(b.width(), b.height());
        float scale = size / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(b.exactCenterX() - mBitmap.getWidth() * scale / 2, b.exactCenterY() - mBitmap.getHeight() * scale / 2);
        mPaint.getShader().setLocalMatrix(matrix);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), size / 2, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap == null ? -1 : mBitmap.getScaledWidth(mDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getScaledHeight(mDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent here; AndroidX's RoundedBitmapDrawable reports opaque for a
        // non-circular, fill-gravity drawable whose bitmap has no alpha, with full paint alpha and
        // no corner radius.
        return PixelFormat.TRANSLUCENT;
    }
}
