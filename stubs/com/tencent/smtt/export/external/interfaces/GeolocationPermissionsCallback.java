// Stand-in for the Tencent X5 web view (com.tencent.smtt.export.external.interfaces
// .GeolocationPermissionsCallback): only what the app calls. com.tencent.smtt.sdk.WebView hands one
// that answers the platform android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
