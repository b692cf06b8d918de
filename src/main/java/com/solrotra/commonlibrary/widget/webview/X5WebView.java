package com.solrotra.commonlibrary.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/** The app's X5 web view: JavaScript and DOM storage on, pages open in the view itself. */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        // This is the only constructor, the one layout inflation calls. The settings apply to
        // every page the view loads.
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
