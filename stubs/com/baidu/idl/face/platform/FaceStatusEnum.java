// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.FaceStatusEnum): only what the app
// calls, plus Error_LicenseRefused, the status a liveness run reports when the SDK's licence check
// refused to initialise it (the only outcome of this stand-in).
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout,
    Error_LicenseRefused
}
