/*
 * Converts config strings with a per-instance key: both methods call TextCipher.transform with
 * that key, and decryptText then Base64-decodes the result, returning null when it is empty or not
 * valid Base64.
 */
package com.core.common.security;

import com.core.common.util.codec.Base64Util;
import com.core.common.util.codec.TextCipher;
import com.core.common.util.codec.TextUtil;

public class ConfigCipher {
    // 密钥，构造时先编码再用于加解密
    private String secretKey = "XwYp8WL8bm6S7fl2kERhFXh4SGRzOVQliKTck1FpKMDwQqn2gNmTDZqGz8qVizQwpkGcbXJE9WLwMF4v4EMGrC5HhspLFE877eurUk6DMDZbuguipYO1JzIzdPLb48s8H1HjXAAawMJGAao1Iomta1g6icZoWO1bFxUgINMvSRdgJ4EhtpDPRLvnkwOwJJpbG4ATwFepBhvutozvhSDuHyOYqeYgwWyUQkUhkGRoeyAD4PFGpMfXQU43utI8DK8W";

    public ConfigCipher() {
        // The key TextCipher receives is this Base64 text, not the literal itself.
        secretKey = Base64Util.encodeToString(secretKey.getBytes(), 0);
    }

    public String encryptText(String value) {
        return TextCipher.transform(secretKey, value);
    }

    public String decryptText(String value) {
        String result = TextCipher.transform(secretKey, value);
        if (!TextUtil.isEmpty(result)) {
            try {
                // Malformed Base64 throws IllegalArgumentException, which is swallowed here.
                byte[] rs = Base64Util.decode(result, 0);
                return new String(rs);
            } catch (IllegalArgumentException e) {
            }
        }
        // Empty results and failed decodes both end here as null.
        return null;
    }
}
