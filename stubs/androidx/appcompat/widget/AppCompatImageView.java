// Stand-in for AppCompatImageView (androidx.appcompat.widget.AppCompatImageView): the platform
// ImageView under the AppCompat name (RoundImageView's base).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
