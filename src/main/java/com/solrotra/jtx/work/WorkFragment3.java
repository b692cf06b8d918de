/*
 * Shows a web page inside a fragment. onInitView receives the inflated root view, stores it,
 * styles the system bars, and then configures and loads the embedded web view. A page client shows
 * a progress bar when a load starts, and a chrome client feeds load progress into that bar, hiding
 * it at 100. Back-key handling steps through the web history before letting the host exit, and the
 * web view is destroyed with the fragment. The fragment also holds a per-id view cache and a
 * lazily built map.
 */
package com.solrotra.jtx.work;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.solrotra.commonlibrary.base.MyBaseFragment;
import com.solrotra.jtx.R;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import wendu.dsbridge.DWebView;

/**
 * 办事指南
 */
public final class WorkFragment3 extends MyBaseFragment {

    private View mRootView;

    /**
     * Both flags are set true in onInitView; onResume clears isFrist the first time it runs while
     * the fragment is visible to the user.
     */
    private boolean isFrist, isInitView;
    private final String url = "http://zwfw.guilin.gov.cn/MobileApprweb/?from=groupmessage&isappinstalled=0#/affairs-guide";
    /**
     * The map is created only on the first getMap call, through the shared initializer, as an
     * empty insertion-ordered map; later calls return that same map.
     */
    @NotNull
    private final Lazy map = LazyKt.lazy(WorkFragment3$MapInitializer.INSTANCE);

    @SuppressLint("InflateParams")
    @Override
    protected void onInitView(@NotNull View rootView) {
        // This must be set before createWebView and the other methods run, because they find the
        // web view and the progress bar by id under this view.
        mRootView = rootView;
        isFrist = true;
        isInitView = true;
        initOnClick();
        onCreateImmersionBar();
        createWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void createWebView() {
        ((DWebView) mRootView.findViewById(R.id.mWebView)).getSettings().setJavaScriptEnabled(true);
        // The default agent is kept and " igl/android" is appended, so a default agent X is sent
        // as "X igl/android".
        String userAgent = ((DWebView) mRootView.findViewById(R.id.mWebView)).getSettings().getUserAgentString();
        ((DWebView) mRootView.findViewById(R.id.mWebView)).getSettings().setUserAgentString(userAgent + " igl/android");
        ((DWebView) mRootView.findViewById(R.id.mWebView)).loadUrl(url);
        ((DWebView) mRootView.findViewById(R.id.mWebView)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(@Nullable WebView webView, @Nullable String url, @Nullable Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                ((ProgressBar) mRootView.findViewById(R.id.webView_progress_bar)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(@Nullable WebView webView, @Nullable String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedHttpError(@Nullable WebView webView, @Nullable WebResourceRequest webResourceRequest, @Nullable WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // Each HTTP error goes through the default handling first and is then passed on to
                // the public hook onReceivedHttpErrorExt.
                onReceivedHttpErrorExt(webView, webResourceRequest, webResourceResponse);
            }
        });
        ((DWebView) mRootView.findViewById(R.id.mWebView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(@NotNull WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                ((ProgressBar) mRootView.findViewById(R.id.webView_progress_bar)).setProgress(newProgress);
                //当进度到达100的时候，让ProgressBar消失
                if (newProgress == 100) {
                    ((ProgressBar) mRootView.findViewById(R.id.webView_progress_bar)).setVisibility(View.GONE);
                }
            }
        });
        // Web contents debugging is turned on only when the debuggable flag is set in the app's
        // application info.
        DWebView.setWebContentsDebuggingEnabled((mRootView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void goBack() {
        if (((DWebView) mRootView.findViewById(R.id.mWebView)).canGoBack()) {
            //后退
            ((DWebView) mRootView.findViewById(R.id.mWebView)).goBack();
        }
    }

    /**
     * The result depends on the web history alone, and keyCode and event are not examined. If
     * there is history, the method steps back one page and returns false to show the key was used.
     * With no history it returns true, so the caller may exit.
     */
    public final boolean onChildKeyDown(int keyCode, @NotNull KeyEvent event) {
        boolean exit = true;
        //按返回键操作并且能回退网页
        if (((DWebView) mRootView.findViewById(R.id.mWebView)).canGoBack()) {
            //后退
            ((DWebView) mRootView.findViewById(R.id.mWebView)).goBack();
            exit = false;
        } else {
            exit = true;
        }
        return exit;
    }

    /**
     * This destroys the web view before the base teardown and relies on mRootView still being set
     * from onInitView.
     */
    @Override
    public void onDestroy() {
        ((DWebView) mRootView.findViewById(R.id.mWebView)).destroy();
        super.onDestroy();
    }


    private void initOnClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isFrist) {
            isFrist = false;
        }
    }

    /**
     * The system bar styling is reapplied each time the fragment becomes visible while attached to
     * an activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            onCreateImmersionBar();
        }
    }

    /**
     * The navigation bar gets the primary colour and the status bar gets dark icons; init applies
     * the settings.
     */
    private void onCreateImmersionBar() {
        getImmersionBar().
                navigationBarColor(R.color.colorPrimary).
                statusBarDarkFont(true).
                navigationBarWithKitkatEnable(false).
                init();
    }

    public final void onReceivedHttpErrorExt(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceResponse errorResponse) {
    }

    @Override
    public boolean enabledImmersionBar() {
        return true;
    }

    /**
     * The returned layout must contain the mWebView and webView_progress_bar views, because the
     * lookups cast and use them.
     */
    @Override
    public int setLayoutId() {
        return R.layout.fragment_work2;
    }

    /**
     * These package-level accessors let other code in this package read or replace the stored root
     * view.
     */
    static View getRootView(WorkFragment3 fragment) {
        return fragment.mRootView;
    }

    static void setRootView(WorkFragment3 fragment, View rootView) {
        fragment.mRootView = rootView;
    }

    @NotNull
    public final Map<String, String> getMap() {
        return (Map<String, String>) map.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views found under the destroyed view from being returned after
        // a new view is created.
        clearViewCache();
    }

    /**
     * Maps boxed view ids to views found under getView(); the map is created on the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the cached view for id i, or else looks it up under getView() and caches the result.
     * It returns null without caching when the fragment has no view. A null lookup result is
     * stored too, but the null check treats it as missing, so that id is searched again on each
     * call.
     */
    @Override
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = (new HashMap());
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
