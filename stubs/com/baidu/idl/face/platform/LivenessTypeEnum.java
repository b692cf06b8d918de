// Stand-in for Baidu face liveness (com.baidu.idl.face.platform.LivenessTypeEnum): only what the
// app calls.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth
}
