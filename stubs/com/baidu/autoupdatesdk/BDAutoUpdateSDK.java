// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.BDAutoUpdateSDK): only what the app
// calls. The app store is not reached: cpUpdateCheck answers "no update" (null info) on the main
// thread, as the store would for an app it does not list.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback, boolean silent) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCheckUpdateCallback(null, null));
    }
}
