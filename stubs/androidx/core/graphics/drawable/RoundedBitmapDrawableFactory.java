// Stand-in for AndroidX RoundedBitmapDrawableFactory
// (androidx.core.graphics.drawable.RoundedBitmapDrawableFactory): only what the app calls.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {
    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
