package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * One floor of the life page: its kind ("jtcx", "lyfw", "yljk"), title and services.
 */
public class ChannelList {
    private int id;
    /**
     * kind is one of the LIFE_ codes in Constants, e.g. "jtcx"; value is the floor's title.
     */
    private String kind;
    private String value;
    private List<Channel> list;

    public int getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getValue() {
        return value;
    }

    public List<Channel> getList() {
        return list;
    }
}
