/*
 * Describes the newest app build offered for update. Every field has a getter and a setter, so it
 * can be filled by deserialization or by hand.
 */
package com.solrotra.commonlibrary.domain;

/**
 * The newest version of the app: forceUpdate 1 = the update cannot be refused; storePriorityFlag 1 =
 * send the user to the market first; appSize in KB.
 */
public class ApkInfo {
    /**
     * Compare with AppUtil.getVersionCode, which reads the installed build's code. A higher value
     * here means a newer build.
     */
    private int versionCode;
    private String versionName;
    private String updateDetail;
    private String url;
    /**
     * For example, 20480 means 20480 KB, about 20 MB.
     */
    private int appSize;
    private int forceUpdate;
    /**
     * Boxed, unlike the other number fields, so it can be null. Unboxing a null into an int
     * throws, so test for null before comparing with 1.
     */
    private Integer storePriorityFlag;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateDetail() {
        return updateDetail;
    }

    public void setUpdateDetail(String updateDetail) {
        this.updateDetail = updateDetail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public Integer getStorePriorityFlag() {
        return storePriorityFlag;
    }

    public void setStorePriorityFlag(Integer storePriorityFlag) {
        this.storePriorityFlag = storePriorityFlag;
    }
}
