// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.FaceSDKManager): only what the app
// calls. The licence check stays in force: this stand-in has no way to verify a licence, so
// initialize refuses every licence id and licence file it is given; no key is made or accepted,
// nothing passes it, and the SDK stays uninitialised (FaceLivenessActivity's run then fails).
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        Log.w("FaceSDKManager", "licence refused: the face SDK is not initialised");
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
