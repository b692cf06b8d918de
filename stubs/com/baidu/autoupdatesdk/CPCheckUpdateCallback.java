// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.CPCheckUpdateCallback): only what the
// app calls.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo updateInfo, AppUpdateInfoForInstall installInfo);
}
