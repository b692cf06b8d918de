package com.solrotra.commonlibrary.domain;

/**
 * The view tags (android:tag) that tell the rows of the profile, help and settings screens apart.
 */
public final class EventType {
    /**
     * Strings, not ints, because android:tag values from layouts arrive as text. Each value must
     * equal the tag written in the layout, e.g. "11".
     */
    public static final String EVENT_TYPE_1 = "1";
    public static final String EVENT_TYPE_2 = "2";
    public static final String EVENT_TYPE_3 = "3";
    public static final String EVENT_TYPE_4 = "4";
    public static final String EVENT_TYPE_5 = "5";
    public static final String EVENT_TYPE_6 = "6";
    public static final String EVENT_TYPE_7 = "7";
    public static final String EVENT_TYPE_8 = "8";
    public static final String EVENT_TYPE_9 = "9";
    public static final String EVENT_TYPE_11 = "11";
    public static final String EVENT_TYPE_12 = "12";
    public static final String EVENT_TYPE_13 = "13";
    public static final String EVENT_TYPE_20 = "20";

    /**
     * No instances; only the constants are used.
     */
    private EventType() {
    }
}
