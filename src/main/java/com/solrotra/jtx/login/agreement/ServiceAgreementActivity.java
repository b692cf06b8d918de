/*
 * Screen that shows the service agreement, and works the same way as the privacy screen but with
 * its own request type, cache key, layout and title. The toolbar is set up first, then the network
 * request starts, then the cached copy is read, and each source renders Markdown into the same
 * TextView. A successful response is cached and then rendered. A failure hides the loading view
 * and shows a toast, leaving any cached text in place.
 */
package com.solrotra.jtx.login.agreement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.framework.util.ToastUtils;
import com.android.framework.utils.JsonData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.solrotra.commonlibrary.base.MyBaseActivity;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.api.subscriber.ExceptionHandle;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.RxAnsyUtil;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.R;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 功能: 服务协议
 */
public final class ServiceAgreementActivity extends MyBaseActivity {
    /**
     * Lazily created map from view id to View, used by findCachedView until clearViewCache empties
     * it.
     */
    private HashMap _$_findViewCache;

    /**
     * Static bridges let the inner callback classes call the private cache and render methods.
     */
    public static final void cacheContent(ServiceAgreementActivity serviceAgreementActivity, String str) {
        serviceAgreementActivity.saveCacheData(str);
    }

    public static final void showContent(ServiceAgreementActivity serviceAgreementActivity, String str) {
        serviceAgreementActivity.renderMarkdown(str);
    }

    @Override
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        // Null results are stored but still count as misses on later calls.
        if (view == null) {
            view = findViewById(i);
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
    protected void onInitView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTitle();
        // The network request and the cache read both end in callbacks, and each render replaces
        // the previous text, so the last rendering callback decides what is shown.
        loadData();
        loadCachedData();
    }

    private void loadData() {
        showLoading();
        // Type argument 1 selects this agreement's content. The request runs on the io scheduler,
        // and its results come back on the main thread so the callbacks can update views.
        Observable request = NetWorkUtil.Companion.create().getAgreementByType(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        RxExtensionsKt.mySubscribe(request, new LoadCallback(), new ErrorCallback());
    }

    private final void renderMarkdown(String str) {
        // Rebuilt on every render, so both the cached and the network text get the same HTML and
        // Glide image plugins; the last plugin uses MarkdownGlideStore.
        Markwon markwon = Markwon.builder(this).usePlugin(HtmlPlugin.create()).usePlugin(GlideImagesPlugin.create(this)).usePlugin(GlideImagesPlugin.create(Glide.with((FragmentActivity) this))).usePlugin(GlideImagesPlugin.create(new MarkdownGlideStore())).build();
        TextView textView = (TextView) findCachedView(R.id.textView);
        markwon.setMarkdown(textView, str);
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        // Only the centered TextView carries the title; the toolbar's own title is left empty.
        toolbar.setTitle("");
        TextView textView = (TextView) findCachedView(R.id.textCenterTitle);
        textView.setText("服务协议");
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        getImmersionBar().titleBar((Toolbar) findCachedView(R.id.toolbar))
                .statusBarDarkFont(true, 0.2f).init();
    }

    private final void saveCacheData(String str) {
        // Uses the service-agreement cache key, which loadCachedData reads back.
        RxAnsyUtil.Companion.saveCacheData(Constants.Cont.getCACHE_SERVICE_AGREEMENT(), str);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_service_agreement;
    }

    private void loadCachedData() {
        // The stored string is passed back as an Object and cast to String in doNext.
        RxAnsyUtil.Companion.getCacheData(Constants.Cont.getCACHE_SERVICE_AGREEMENT(), new CachedContentCallback());
    }

    final class CachedContentCallback implements RxAnsyUtil.Companion.IRxNext {
        CachedContentCallback() {
        }

        @Override
        public void doNext(Object obj) {
            String str = (String) obj;
            // An empty cached value leaves the screen as it is, for example when nothing has been
            // saved yet.
            if (StringUtil.isEmpty(str)) {
                return;
            }
            ServiceAgreementActivity.showContent(ServiceAgreementActivity.this, str);
        }
    }

    /**
     * Adapts the success path to Kotlin's Function1 for mySubscribe; invoke returns Unit after
     * handling the Entity.
     */
    final class LoadCallback extends Lambda implements Function1 {
        LoadCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            onLoaded((Entity) o);
            return Unit.INSTANCE;
        }

        public final void onLoaded(Entity<Object> entity) {
            ServiceAgreementActivity.this.hideLoading();
            // Only the "comment" field of the response data is used as the agreement text.
            String optString = JsonData.create(entity.getData()).optString("comment");
            // Caching comes before rendering, so the saved copy is available on the next open.
            ServiceAgreementActivity.cacheContent(ServiceAgreementActivity.this, optString);
            ServiceAgreementActivity serviceAgreementActivity = ServiceAgreementActivity.this;
            ServiceAgreementActivity.showContent(serviceAgreementActivity, optString);
        }
    }

    final class ErrorCallback extends Lambda implements Function1 {
        ErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onError((ExceptionHandle.ResponeThrowable) obj);
            return Unit.INSTANCE;
        }

        /**
         * On failure the loading view is hidden and the cached text, if any, stays on
         * screen.
         */
        public final void onError(ExceptionHandle.ResponeThrowable responseThrowable) {
            ServiceAgreementActivity.this.hideLoading();
            // 时长取默认值
            ToastUtils.showToast(ServiceAgreementActivity.this, responseThrowable.getMessage());
        }
    }

    final class MarkdownGlideStore implements GlideImagesPlugin.GlideStore {
        @Override
        public void cancel(Target<?> target) {
            // Cancelling clears the Glide target tied to this activity.
            Glide.with((FragmentActivity) ServiceAgreementActivity.this).clear(target);
        }

        @Override
        public RequestBuilder<Drawable> load(AsyncDrawable drawable) {
            // Loads the image source named in the Markdown through this activity's Glide manager.
            RequestBuilder<Drawable> requestBuilder = Glide.with((FragmentActivity) ServiceAgreementActivity.this).load(drawable.getDestination());
            return requestBuilder;
        }
    }
}
