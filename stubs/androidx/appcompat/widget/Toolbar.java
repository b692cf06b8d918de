// Stand-in for AppCompat Toolbar (androidx.appcompat.widget.Toolbar): only what the app calls, which
// the platform Toolbar provides (title, navigation icon and listener, background, visibility).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
