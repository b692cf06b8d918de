// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.FaceStatusEnum): only what the app
// calls.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
