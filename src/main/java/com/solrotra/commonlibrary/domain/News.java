/*
 * Read-only news record with getters only. IndexData's headline list is made of these.
 */
package com.solrotra.commonlibrary.domain;

import java.util.List;

/**
 * A news item; type 1 is shown as 最新, updatetime is "yyyy-MM-dd HH:mm:ss".
 */
public class News {
    private int id;
    private String title;
    /**
     * Picture addresses in order. The list can hold any number of entries, so check its size
     * before indexing.
     */
    private List<String> images;
    private int type;
    private String author;
    private String updatetime;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }
}
