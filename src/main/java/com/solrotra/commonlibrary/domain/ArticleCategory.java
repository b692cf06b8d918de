package com.solrotra.commonlibrary.domain;

/**
 * An article category (a tab of the article page).
 */
public class ArticleCategory {
    /**
     * code tells the categories apart; name is the tab's text.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
