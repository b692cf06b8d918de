package com.solrotra.commonlibrary.domain;

/**
 * A tab of the services page: a kind or a department.
 */
public class ChannelCate {
    private int id;
    /**
     * code names the kind or department; title is the tab's text.
     */
    private String code;
    private String title;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
