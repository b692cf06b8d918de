/*
 * Read-only record of one car-service entry: id, display name, icon address and url, exposed
 * through getters only.
 */
package com.solrotra.commonlibrary.domain;

/**
 * A car-service app.
 */
public class CarOwnerService {
    private int id;
    private String appName;
    private String iconUrl;
    private String url;

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }
}
