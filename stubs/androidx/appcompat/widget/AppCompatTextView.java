// Stand-in for AppCompatTextView (androidx.appcompat.widget.AppCompatTextView): the platform TextView
// under the AppCompat name. AppCompatActivity inflates layouts' <TextView> as this class.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
