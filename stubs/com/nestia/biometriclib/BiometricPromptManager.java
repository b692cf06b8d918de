// Stand-in for the fingerprint library (com.nestia.biometriclib.BiometricPromptManager): only what
// the app calls. It goes through the platform android.hardware.fingerprint.FingerprintManager, so
// Robolectric's ShadowFingerprintManager drives it: setIsHardwareDetected and
// setHasEnrolledFingerprints decide isHardwareDetected / isBiometricPromptEnable; authenticate shows
// a prompt dialog (android.app.AlertDialog: "取消" → onCancel, "使用密码" → onUsePassword, both
// cancelling the scan) and listens to the fingerprint sensor: authenticationSucceeds → onSucceeded
// (dialog closed), authenticationFails → onFailed (the prompt stays for another try), a platform
// error → onError(code, message). Without hardware or enrolled fingers, authenticate answers
// onError at once with the platform's error code.
package com.nestia.biometriclib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

@SuppressWarnings("deprecation")
public class BiometricPromptManager {

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    private final Activity activity;
    private final FingerprintManager fingerprintManager;

    private BiometricPromptManager(Activity activity) {
        this.activity = activity;
        Object service = activity.getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprintManager = service instanceof FingerprintManager ? (FingerprintManager) service : null;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    /** A fingerprint can be asked for: the sensor is there and a finger is enrolled. */
    public boolean isBiometricPromptEnable() {
        return isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(final OnBiometricIdentifyCallback callback) {
        if (!isHardwareDetected()) {
            callback.onError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, "no fingerprint sensor");
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            callback.onError(FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS, "no fingerprint enrolled");
            return;
        }
        final CancellationSignal cancel = new CancellationSignal();
        final boolean[] ended = {false};
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("指纹验证")
                .setMessage("请验证已有指纹")
                .setCancelable(false)
                .setNegativeButton("取消", (d, which) -> {
                    ended[0] = true;
                    cancel.cancel();
                    callback.onCancel();
                })
                .setNeutralButton("使用密码", (d, which) -> {
                    ended[0] = true;
                    cancel.cancel();
                    callback.onUsePassword();
                })
                .create();
        // Unlike the library, which uses the platform BiometricPrompt on Android 9 and later, this
        // stub always scans through FingerprintManager.
        fingerprintManager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (!ended[0]) {
                    ended[0] = true;
                    dialog.dismiss();
                    callback.onSucceeded();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (!ended[0]) {
                    dialog.setMessage("指纹不匹配，请再试一次");
                    callback.onFailed();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (!ended[0]) {
                    ended[0] = true;
                    dialog.dismiss();
                    callback.onError(errorCode, errString == null ? null : errString.toString());
                }
            }
        }, new Handler(Looper.getMainLooper()));
        dialog.show();
    }
}
