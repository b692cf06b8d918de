package com.solrotra.jtx.config

/**
 * The face SDK's licence as FaceSDKManager.initialize takes it: the licence id and the name of the
 * licence file. No licence file or key ships with the app, so the SDK's licence check refuses it.
 */
object FaceLicenseConfig {
    const val licenseId = "jtx-face-android"
    /**
     * Despite its name, this holds the licence file's name.
     */
    const val licenseKey = "idl-license.face-android"
}
