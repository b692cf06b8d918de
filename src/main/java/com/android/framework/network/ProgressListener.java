package com.android.framework.network;

import c.z;

@z(a=1, b={1, 1, 10}, c={1, 0, 2}, d="\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", e={"Lcom/android/framework/network/FileProgress;", "", "onProgress", "", "progress", "Lcom/android/framework/network/Progress;", "framework_release"})
public interface ProgressListener {
    void onProgress(@org.c.a.d_2 Progress progress);
}
