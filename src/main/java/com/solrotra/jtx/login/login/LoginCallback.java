/*
 * Single-method callback that reports a login outcome with accompanying string key-value data.
 */
package com.solrotra.jtx.login.login;

import java.util.HashMap;

public interface LoginCallback {
    /**
     * The result is a boxed Boolean, so it can be null.
     */
    void onLoginResult(Boolean result,HashMap<String, String> data);
}
