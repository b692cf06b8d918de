/*
 * Holds one constant, a permission name string prefixed with the application id.
 */
package com.solrotra.jtx;

public final class PermissionNames {
    public static final class Permission {
        public static final String JPUSH_MESSAGE = "com.solrotra.jtx.permission.JPUSH_MESSAGE";
    }
}
