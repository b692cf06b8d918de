// Stand-in for the Tencent X5 web view (com.tencent.smtt.sdk.WebChromeClient): only what the app
// calls. com.tencent.smtt.sdk.WebView calls these from the platform web view's chrome client; the
// defaults do nothing (a geolocation prompt left unanswered stays denied, as on the platform).
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }
}
