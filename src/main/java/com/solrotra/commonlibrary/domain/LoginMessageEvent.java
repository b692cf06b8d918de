package com.solrotra.commonlibrary.domain;

/**
 * An event of the login screens: whether the login button may be used, with the form's values
 * (LOGIN_BUTTON), or the registered mobile (REGIST_SUCCES).
 */
public class LoginMessageEvent {
    private final int code;
    /**
     * All fields are final and set once. data has to be cast according to code, since its type
     * differs between the two events.
     */
    private final boolean isEnable;
    private final Object data;

    public LoginMessageEvent(int code, boolean isEnable, Object data) {
        this.code = code;
        this.isEnable = isEnable;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public Object getData() {
        return data;
    }
}
