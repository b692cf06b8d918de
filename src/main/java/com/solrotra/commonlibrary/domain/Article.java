/*
 * Read-only article record: every field has a getter and none has a setter.
 */
package com.solrotra.commonlibrary.domain;

/**
 * An article; titleImages is a comma-separated list of picture URLs, hot 1 shows the label.
 */
public class Article {
    private String title;
    /**
     * Split on ',' to get the URLs, e.g. "a.jpg,b.jpg" gives two pictures. Check for null before
     * splitting.
     */
    private String titleImages;
    private int hot;
    private String source;
    private String publishTime;
    private String description;
    private String sourceUrl;
    private String detailPageUrl;

    public String getTitle() {
        return title;
    }

    public String getTitleImages() {
        return titleImages;
    }

    public int getHot() {
        return hot;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getDetailPageUrl() {
        return detailPageUrl;
    }
}
