// Stand-in for AppCompatButton (androidx.appcompat.widget.AppCompatButton): the platform Button under
// the AppCompat name. AppCompatActivity inflates layouts' <Button> as this class.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
