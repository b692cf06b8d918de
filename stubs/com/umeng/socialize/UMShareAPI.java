// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): only what the app calls.
// It answers as a phone without the platform's app: a sign-in through it (getPlatformInfo) starts
// and then fails with "not installed" (onError); no outside service or app is reached, so
// onActivityResult never has a pending sign-in to finish.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code of a user-info request, handed to the listener. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new IllegalStateException(platform + " is not installed"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in activity is ever started, so there is no result to hand on.
    }
}
