// Stand-in for Baidu auto-update (com.baidu.autoupdatesdk.AppUpdateInfo): only what the app calls.
// The app store's answer about a newer version. The store is never reached, so only a test makes
// one (the constructor is for tests, with BDAutoUpdateSDK.setStoreUpdateForTest).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private final String appUrl;
    private final int appVersionCode;
    private final String appVersionName;
    private final long appSize;
    private final String appChangeLog;

    /** For tests only: the app store never answers in this stand-in. */
    public AppUpdateInfo(String appUrl, int appVersionCode, String appVersionName, long appSize, String appChangeLog) {
        this.appUrl = appUrl;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.appSize = appSize;
        this.appChangeLog = appChangeLog;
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
