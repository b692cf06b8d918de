/*
 * A selectable feedback kind: title and code come from the data, and isSelect holds the choice
 * made in the list.
 */
package com.solrotra.commonlibrary.domain;

/**
 * A feedback kind the user can choose.
 */
public class FeedBackIssue {
    private String title;
    private String code;
    /**
     * The only mutable field. It defaults to false and is changed in code only through setSelect.
     */
    private boolean isSelect;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
