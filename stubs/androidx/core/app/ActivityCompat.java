// Stand-in for AndroidX ActivityCompat (androidx.core.app.ActivityCompat): only what the app calls,
// each a call to the platform Activity (checkSelfPermission comes from ContextCompat).
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the API 23 method directly; AndroidX also handles older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
