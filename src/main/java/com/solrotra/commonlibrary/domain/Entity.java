package com.solrotra.commonlibrary.domain;

/**
 * The server's answer to a request: code 200 on success, a message, and the payload.
 */
public class Entity<T> {
    /**
     * Read data only once code is 200; on other codes msg says why.
     */
    private int code;
    private String msg;
    private T data;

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
