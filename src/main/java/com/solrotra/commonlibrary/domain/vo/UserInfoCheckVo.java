package com.solrotra.commonlibrary.domain.vo;

/**
 * The account found for a checked phone: its uid, and isIdentity 1 when the ID card must be checked
 * before a new password is set.
 */
public class UserInfoCheckVo {
    private String uid;
    private int isIdentity;

    public String getUid() {
        return uid;
    }

    /**
     * Returns an int despite the is- prefix: compare it with 1, not as a boolean.
     */
    public int isIdentity() {
        return isIdentity;
    }
}
