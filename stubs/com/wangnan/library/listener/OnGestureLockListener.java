// Stand-in for GestureLockView (com.wangnan.library): only what the app calls.
package com.wangnan.library.listener;

/** Told when a pattern is started, grows by a cell, and is finished (the touched cells' indexes). */
public interface OnGestureLockListener {

    void onStarted();

    void onProgress(String progress);

    void onComplete(String result);
}
