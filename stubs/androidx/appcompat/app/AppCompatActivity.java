// Stand-in for AppCompatActivity (androidx.appcompat.app.AppCompatActivity): only what the app calls.
// A FragmentActivity whose layouts inflate <TextView> and <Button> as AppCompatTextView and
// AppCompatButton (as AppCompat's inflater does), and whose setSupportActionBar makes the Toolbar the
// platform action bar (title from the activity when the toolbar has none, navigation click to
// onOptionsItemSelected(android.R.id.home)). As with AppCompat, the theme must have no window action
// bar (e.g. a NoActionBar theme), else setSupportActionBar throws.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater.getFactory() == null) inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Only TextView and Button are swapped; AppCompat also swaps ImageView, EditText
                // and others.
                if (name.equals("TextView")) return new AppCompatTextView(context, attrs);
                if (name.equals("Button")) return new AppCompatButton(context, attrs);
                return null;
            }
        });
        super.onCreate(savedInstanceState);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
