package com.solrotra.jtx.dsBridge;

/**
 * The actions of BridgeEvent, as the bridges and the certification screens post them and
 * DsBridgeWebViewActivity handles them, and that screen's request codes.
 */
public final class DsBridgeActions {
    /** The page asks for the login page; also the request code of that login. */
    public static final int LOGIN = 101;
    /**
     * The 1xx values are the actions handled on the EventBus.
     */
    public static final int GET_USER_INFO = 102;
    public static final int GET_LOCATION = 103;
    public static final int ASSISTANT_LOCATION = 104;
    public static final int CHOOSE_MEDIA = 105;
    public static final int PLAY_VIDEO = 106;
    public static final int VIEW_IMAGES = 107;
    public static final int CERTIFICATION = 108;
    /** The real-name certification was given up or failed. */
    public static final int ACTION_CERTIFICATION = 109;
    public static final int CERTIFICATION_SUCCESS = 110;

    /**
     * The 2xx values are the screen's request codes and sit outside the action range. Only LOGIN
     * serves as both.
     */
    public static final int AUTHORIZE = 201;
    public static final int LOCATION_PERMISSION = 202;
    public static final int AUTH_PERMISSION = 203;

    private DsBridgeActions() {
    }
}
