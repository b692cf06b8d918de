package com.solrotra.jtx.dsBridge;

import wendu.dsbridge.CompletionHandler;

/**
 * A page's bridge call (or a certification result) posted on the EventBus for
 * DsBridgeWebViewActivity: the action (DsBridgeActions), a description, the page's argument and
 * the handler that answers the page (null when the page wants no answer).
 */
public class BridgeEvent {
    private final int type;
    private final String desc;
    private final Object data;
    private final CompletionHandler handler;

    /**
     * All fields are final, so every subscriber sees the event exactly as it was posted.
     */
    public BridgeEvent(int type, String desc, Object data, CompletionHandler handler) {
        this.type = type;
        this.desc = desc;
        this.data = data;
        this.handler = handler;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public CompletionHandler getHandler() {
        return handler;
    }
}
