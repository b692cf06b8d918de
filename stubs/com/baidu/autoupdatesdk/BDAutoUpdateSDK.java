// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.BDAutoUpdateSDK): only what the app
// calls. The app store is not reached: cpUpdateCheck answers "no update" (null info) on the main
// thread, as the store would for an app it does not list. To exercise the app's update flow a test
// may set the store's answer with setStoreUpdateForTest (test-only; nothing in the app calls it).
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
    private static AppUpdateInfo storeUpdate;

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback, boolean silent) {
        AppUpdateInfo answer = storeUpdate;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCheckUpdateCallback(answer, null));
    }

    /** Test only: the update the store answers with from now on (null: no update). */
    public static void setStoreUpdateForTest(AppUpdateInfo update) {
        storeUpdate = update;
    }
}
