// Stand-in for AppCompat AlertDialog (androidx.appcompat.app.AlertDialog): only its Builder, as the
// app calls it, wrapping the platform AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mBuilder.setItems(items, listener);
            return this;
        }

        /**
         * Gives the platform AlertDialog; AppCompat's show gives its own.
         */
        public android.app.AlertDialog show() {
            return mBuilder.show();
        }
    }
}
