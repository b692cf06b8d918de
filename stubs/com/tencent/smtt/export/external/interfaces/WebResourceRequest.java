// Stand-in for the Tencent X5 web view (com.tencent.smtt.export.external.interfaces
// .WebResourceRequest): only what the app calls. com.tencent.smtt.sdk.WebView hands one wrapping
// the platform android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
