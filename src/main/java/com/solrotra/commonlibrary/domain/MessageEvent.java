package com.solrotra.commonlibrary.domain;

/**
 * An app-wide EventBus event: code is one of EventCode's, data what that code carries.
 */
public class MessageEvent<T> {
    /**
     * Every field is final, so an event cannot change after it is posted and all subscribers see
     * the same values.
     */
    private final int code;
    private final String msg;
    private final T data;

    public MessageEvent(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
