package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * One group of services (a kind or a department) with its services.
 */
public class ChannelGould {
    private int id;
    private String code;
    private String title;
    /**
     * list holds this group's services; id, code and title describe the group itself.
     */
    private List<Channel> list;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public List<Channel> getList() {
        return list;
    }
}
