/*
 * Holds the options for one share action as a mutable bean: a title, description, link URL,
 * thumbnail URL and an article flag, each read and written through its own getter and setter.
 */
package com.solrotra.jtx.dsBridge.bean;

public class ShareOptions {

    public String title;
    public String desc;
    public String linkUrl;
    public String thumbUrl;
    public boolean isArticle;

    /**
     * Every string starts empty rather than null and the flag starts false, so a fresh instance
     * returns non-null strings until a setter stores null.
     */
    public ShareOptions() {
        title = "";
        desc = "";
        linkUrl = "";
        thumbUrl = "";
        isArticle = false;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getIsArticle() {
        return isArticle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsArticle(boolean article) {
        isArticle = article;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
