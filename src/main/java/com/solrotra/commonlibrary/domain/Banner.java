/*
 * Read-only banner record: pic is the picture, title its caption, and type chooses between the
 * in-app module and the url link. Every field has a getter only.
 */
package com.solrotra.commonlibrary.domain;

/**
 * A banner picture; type 1 opens the 桂建通 module, others open url.
 */
public class Banner {
    private String pic;
    private int type;
    private String url;
    private String title;
    private String provide;
    private int appType;
    private String appEngName;

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getProvide() {
        return provide;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppEngName() {
        return appEngName;
    }
}
