package com.solrotra.jtx.news;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.solrotra.commonlibrary.base.MyBaseFragment;
import com.solrotra.jtx.R;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import wendu.dsbridge.DWebView;

@Metadata(mv = {1, 1, 10}, bv = {1, 0, 2}, k = 1, d1 = {"\u0000P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010%\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0010\u001a\u00020\u0011H\u0003J\b\u0010\u0012\u001a\u00020\u0004H\u0016J\b\u0010\u0013\u001a\u00020\u0011H\u0002J\b\u0010\u0014\u001a\u00020\u0011H\u0002J\u0016\u0010\u0015\u001a\u00020\u00042\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0019J\b\u0010\u001a\u001a\u00020\u0011H\u0002J\b\u0010\u001b\u001a\u00020\u0011H\u0016J\u0010\u0010\u001c\u001a\u00020\u00112\u0006\u0010\u001d\u001a\u00020\u0007H\u0015J$\u0010\u001e\u001a\u00020\u00112\b\u0010\u001f\u001a\u0004\u0018\u00010 2\b\u0010!\u001a\u0004\u0018\u00010\"2\b\u0010#\u001a\u0004\u0018\u00010$J\b\u0010%\u001a\u00020\u0011H\u0016J\b\u0010&\u001a\u00020\u0017H\u0016J\u0010\u0010\'\u001a\u00020\u00112\u0006\u0010(\u001a\u00020\u0004H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082.\u00a2\u0006\u0002\n\u0000R\'\u0010\b\u001a\u000e\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\n0\t8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\u000e\u001a\u0004\b\u000b\u0010\fR\u000e\u0010\u000f\u001a\u00020\nX\u0082D\u00a2\u0006\u0002\n\u0000\u00a8\u0006)"}, d2 = {"Lcom/solrotra/jtx/news/NewsFragment2;", "Lcom/solrotra/commonlibrary/base/MyBaseFragment;", "()V", "isFrist", "", "isInitView", "mRootView", "Landroid/view/View;", "map", "", "", "getMap", "()Ljava/util/Map;", "map$delegate", "Lkotlin/Lazy;", "url", "createWebView", "", "enabledImmersionBar", "goBack", "initOnClick", "onChildKeyDown", "keyCode", "", "event", "Landroid/view/KeyEvent;", "onCreateImmersionBar", "onDestroy", "onInitView", "rootView", "onReceivedHttpErrorExt", "view", "Lcom/tencent/smtt/sdk/WebView;", "request", "Lcom/tencent/smtt/export/external/interfaces/WebResourceRequest;", "errorResponse", "Lcom/tencent/smtt/export/external/interfaces/WebResourceResponse;", "onResume", "setLayoutId", "setUserVisibleHint", "isVisibleToUser", "app_meizuRelease"})
public final class NewsFragment2 extends MyBaseFragment {
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NewsFragment2.class), "map", "getMap()Ljava/util/Map;"))};
    private boolean isFrist;
    private boolean isInitView;
    private View mRootView;
    private final String url = "http://m.city-news.example/home/app/?source=newsapp";
    @NotNull
    private final Lazy map$delegate = LazyKt.lazy((Function0) LinkedMapFactory.INSTANCE);
    private HashMap _$_findViewCache;

    @Override
    @SuppressLint(value={"InflateParams"})
    protected void onInitView(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "rootView");
        this.mRootView = view;
        this.isFrist = true;
        this.isInitView = true;
        this.initOnClick();
        this.onCreateImmersionBar();
        this.createWebView();
    }

    @SuppressLint(value={"SetJavaScriptEnabled"})
    private final void createWebView() {
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        DWebView dWebView = (DWebView) view.findViewById(R.id.mWebView);
        Intrinsics.checkExpressionValueIsNotNull(dWebView, "mRootView.mWebView");
        WebSettings webSettings = dWebView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "mRootView.mWebView.settings");
        webSettings.setJavaScriptEnabled(true);
        View view2 = this.mRootView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        DWebView dWebView2 = (DWebView) view2.findViewById(R.id.mWebView);
        Intrinsics.checkExpressionValueIsNotNull(dWebView2, "mRootView.mWebView");
        WebSettings webSettings2 = dWebView2.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings2, "mRootView.mWebView.settings");
        String UserAgent = webSettings2.getUserAgentString();
        View view3 = this.mRootView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        DWebView dWebView3 = (DWebView) view3.findViewById(R.id.mWebView);
        Intrinsics.checkExpressionValueIsNotNull(dWebView3, "mRootView.mWebView");
        WebSettings webSettings3 = dWebView3.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings3, "mRootView.mWebView.settings");
        webSettings3.setUserAgentString(UserAgent + " igl/android");
        View view4 = this.mRootView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        ((DWebView) view4.findViewById(R.id.mWebView)).loadUrl(this.url);
        View view5 = this.mRootView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        DWebView dWebView4 = (DWebView) view5.findViewById(R.id.mWebView);
        Intrinsics.checkExpressionValueIsNotNull(dWebView4, "mRootView.mWebView");
        dWebView4.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressBar progressBar = (ProgressBar)NewsFragment2.access$getMRootView$p(NewsFragment2.this).findViewById(R.id.webView_progress_bar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "mRootView.webView_progress_bar");
                progressBar.setVisibility(0);
            }

            @Override
            public void onPageFinished(@Nullable WebView view, @Nullable String url) {
                super.onPageFinished(view, url);
                if (view != null) {
                    TextView textView = (TextView)NewsFragment2.access$getMRootView$p(NewsFragment2.this).findViewById(R.id.tv_title_text);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "mRootView.tv_title_text");
                    textView.setText(view.getTitle());
                }
            }

            @Override
            public void onReceivedHttpError(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                NewsFragment2.this.onReceivedHttpErrorExt(view, request, errorResponse);
            }
        });

        View view7 = this.mRootView;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        DWebView dWebView6 = (DWebView) view7.findViewById(R.id.mWebView);
        Intrinsics.checkExpressionValueIsNotNull(dWebView6, "mRootView.mWebView");
        dWebView6.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(@NotNull WebView webView, int newProgress) {
                Intrinsics.checkParameterIsNotNull(webView, "webView");
                super.onProgressChanged(webView, newProgress);
                ProgressBar progressBar = (ProgressBar)NewsFragment2.access$getMRootView$p(NewsFragment2.this).findViewById(R.id.webView_progress_bar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "mRootView.webView_progress_bar");
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    ProgressBar progressBar2 = (ProgressBar)NewsFragment2.access$getMRootView$p(NewsFragment2.this).findViewById(R.id.webView_progress_bar);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar2, "mRootView.webView_progress_bar");
                    progressBar2.setVisibility(8);
                }
            }

            @Override
            public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
                super.onReceivedTitle(view, title);
                if (view != null) {
                    TextView textView3 = (TextView)NewsFragment2.access$getMRootView$p(NewsFragment2.this).findViewById(R.id.tv_title_text);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "mRootView.tv_title_text");
                    textView3.setText(view.getTitle());
                }
            }
        });
        DWebView.setWebContentsDebuggingEnabled((view7.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private final void initOnClick() {
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        ImageButton imageButton = (ImageButton)view.findViewById(R.id.btn_left_back);
        imageButton.setOnClickListener((View.OnClickListener)new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                NewsFragment2.this.goBack();
            }
        });
    }

    private final void goBack() {
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        if (((DWebView) view.findViewById(R.id.mWebView)).canGoBack()) {
            View view2 = this.mRootView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            }
            ((DWebView) view2.findViewById(R.id.mWebView)).goBack();
        }
    }

    // Returns false when the web view consumed the key by navigating back.
    public final boolean onChildKeyDown(int keyCode, @NotNull KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        if (((DWebView) view.findViewById(R.id.mWebView)).canGoBack()) {
            View view2 = this.mRootView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            }
            ((DWebView) view2.findViewById(R.id.mWebView)).goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        ((DWebView) view.findViewById(R.id.mWebView)).destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint() && this.isFrist) {
            this.isFrist = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.getActivity() != null) {
            this.onCreateImmersionBar();
        }
    }

    private final void onCreateImmersionBar() {
        this.getImmersionBar().fitsSystemWindows(true).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).navigationBarWithKitkatEnable(false).init();
    }

    public final void onReceivedHttpErrorExt(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceResponse errorResponse) {
    }

    @Override
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(i);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public boolean enabledImmersionBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_news2;
    }

    @NotNull
    public final Map<String, String> getMap() {
        Lazy lazy = this.map$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (Map)lazy.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @NotNull
    public static final View access$getMRootView$p(NewsFragment2 $this) {
        View view = $this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        return view;
    }

    public static final void access$setMRootView$p(NewsFragment2 $this, @NotNull View view) {
        $this.mRootView = view;
    }

    public static final void access$goBack(NewsFragment2 $this) {
        $this.goBack();
    }
}
