// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.AppUpdateInfo): only what the app calls.
// The app store's answer about a newer version. The store is never reached, so none is ever made
// (BDAutoUpdateSDK answers null); the app reads these getters only of a store answer.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appUrl;
    private int appVersionCode;
    private String appVersionName;
    private long appSize;
    private String appChangeLog;

    private AppUpdateInfo() {
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /** In bytes. */
    public long getAppSize() {
        return appSize;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
