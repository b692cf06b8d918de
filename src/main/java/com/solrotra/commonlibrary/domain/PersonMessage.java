/*
 * Immutable row model of the personal-message list: all seven fields are final, set once by the
 * constructor and read through getters.
 */
package com.solrotra.commonlibrary.domain;

/**
 * A row of the personal-message list: its type, sender name, unread count, icon, subject, time and
 * text.
 */
public class PersonMessage {
    private final int type;
    private final String name;
    /**
     * Stored as text, not a number, so it is shown as given and no arithmetic is done on it here.
     */
    private final String count;
    private final String iconUrl;
    private final String title;
    private final String time;
    private final String content;

    /**
     * Six String parameters follow type, so swapping two of them still compiles. Keep the order
     * name, count, iconUrl, title, time, content.
     */
    public PersonMessage(int type, String name, String count, String iconUrl, String title, String time, String content) {
        this.type = type;
        this.name = name;
        this.count = count;
        this.iconUrl = iconUrl;
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
