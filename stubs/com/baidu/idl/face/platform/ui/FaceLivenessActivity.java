// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.ui.FaceLivenessActivity): only what
// the app calls. When the screen resumes it starts its liveness run, which needs an initialised
// SDK; the SDK's licence check refuses every licence (FaceSDKManager), so no face is ever detected:
// the run ends at once as a failed liveness, onLivenessCompletion(FaceStatusEnum.Error_Timeout,
// message, empty map), with mIsCompletion set. No run ever reports OK. base64ToBitmap decodes
// Base64 image data.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    /** Set when the liveness run has ended. */
    protected boolean mIsCompletion;

    @Override
    protected void onResume() {
        super.onResume();
        // FaceSDKManager.initialize refuses every licence, so the SDK is never initialised.
        if (!mIsCompletion) {
            mIsCompletion = true;
            onLivenessCompletion(FaceStatusEnum.Error_Timeout,
                    "face SDK not initialised: licence refused", new HashMap<>());
        }
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
