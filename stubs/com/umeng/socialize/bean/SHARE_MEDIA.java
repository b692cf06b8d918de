// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): only what the app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
