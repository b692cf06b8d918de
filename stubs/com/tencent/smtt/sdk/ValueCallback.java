// Stand-in for the Tencent X5 web view (com.tencent.smtt.sdk.ValueCallback): the callback type of
// WebView.evaluateJavascript.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
