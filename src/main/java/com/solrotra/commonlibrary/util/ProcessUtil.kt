/*
 * Finds the name of the current process by matching its own pid against ActivityManager's list of
 * running app processes. Returns null when no entry in that list has the same pid.
 */
package com.solrotra.commonlibrary.util

import android.app.ActivityManager
import android.content.Context

class ProcessUtil{
    companion object{
        fun getCurProcessName(context: Context): String? {
            var pid = android.os.Process.myPid();
            var activityManager:ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var iterator = activityManager.runningAppProcesses.iterator();
            while (iterator.hasNext()){
                var appProcess: ActivityManager.RunningAppProcessInfo = iterator.next();
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

            return null;
        }
    }

}
