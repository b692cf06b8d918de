/*
 * Shows one announcement passed in the launching intent and marks it read. onInitView sets up the
 * toolbar, then reads the Announcement from a bundle extra; a missing bundle or item closes the
 * screen. Title and time go into plain text views. The detail is rendered as Markdown with HTML
 * and Glide-loaded images; web links open WebViewActivity and valid phone numbers are dialled. An
 * unread item is flagged in local storage on an IO thread, and once that returns a value above -1
 * the server is told and the id is handed back as the activity result.
 */
package com.solrotra.jtx.message;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alex.textview.view.LinkTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.solrotra.commonlibrary.domain.Announcement;
import com.solrotra.commonlibrary.util.CallPhoneUtil;
import com.solrotra.commonlibrary.util.LogUtils;
import com.solrotra.commonlibrary.util.StringUtil;
import com.solrotra.jtx.JtxBaseActivity;
import com.solrotra.jtx.R;
import com.solrotra.jtx.WebViewActivity;
import com.solrotra.commonlibrary.api.ApiService;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.extensions.RxExtensionsKt;
import com.android.framework.util.ToastUtils;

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

/**
 *  公告详情
 */
public final class NoticeDetailActivity extends JtxBaseActivity {
    /**
     * Lazily created by findCachedView; keyed by view id, and a miss that finds nothing is
     * cached as null and looked up again next time.
     */
    public HashMap _$_findViewCache;
    /**
     * Empty holder; the bundle keys are static fields of the activity itself.
     */
    public final static Companion Companion = new Companion();
    /**
     * Extra under which the caller puts a Bundle; the Announcement is read from inside that bundle
     * under announcementKey, not from the intent directly.
     */
    public final static String announcementBundleKey = "announcement_bundle";
    public final static String announcementKey = "announcement";

    /**
     * Views looked up below are cast and used without null checks, so this layout must contain
     * each of those ids.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_message_notice_detail;
    }

    @Override
    public void onInitView() {
        // SOFT_INPUT_ADJUST_RESIZE: the window shrinks to make room for the keyboard rather than
        // panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initTitle();
        getIntentData();
    }

    private final void initTitle() {
        Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
        // An empty toolbar title leaves the centred text view as the only visible title.
        toolbar.setTitle("");
        TextView textCenterTitle = (TextView)this.findCachedView(R.id.textCenterTitle);
        textCenterTitle.setText("公告详情");
        TextView textRight = (TextView)this.findCachedView(R.id.textRight);
        // The right slot shows a close icon instead of text, and tapping that icon finishes the
        // activity.
        textRight.setVisibility(View.GONE);
        ImageView imgRight = (ImageView)this.findCachedView(R.id.imgRight);
        imgRight.setVisibility(View.VISIBLE);
        ((ImageView)this.findCachedView(R.id.imgRight)).setImageResource(R.mipmap.ico_freeclose);
        ((ImageView)this.findCachedView(R.id.imgRight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NoticeDetailActivity.this.finish();
            }
        });
        ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(R.mipmap.ico_freeback);
        this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
        this.getImmersionBar().titleBar((Toolbar)this.findCachedView(R.id.toolbar)).statusBarDarkFont(true, 0.2F).init();
    }

    private final void getIntentData() {
        // getBundleExtra gives null when the extra is absent and getParcelable gives null for a
        // missing key; either way setView receives null.
        Bundle bundle = getIntent().getBundleExtra(announcementBundleKey);
        Announcement it = bundle != null ? (Announcement)bundle.getParcelable(announcementKey) : null;
        setView(it);
    }

    private final void setView(Announcement announcement) {
        if (announcement == null) {
            // Nothing to show, so the screen closes without setting a result.
            finish();
        } else {
            TextView tvNoticeTitle = (TextView)this.findCachedView(R.id.tvNoticeTitle);
            String title = announcement.getTitle();
            // Null fields fall back to empty strings; the same pattern repeats for create time and
            // detail.
            if (title == null) {
                title = "";
            }

            tvNoticeTitle.setText(title);
            TextView tvNoticeCreateTime = (TextView)this.findCachedView(R.id.tvNoticeCreateTime);
            String createTime = announcement.getCreateTime();
            if (createTime == null) {
                createTime = "";
            }

            tvNoticeCreateTime.setText(createTime);
            LinkTextView tvNoticeDetail = (LinkTextView)this.findCachedView(R.id.tvNoticeDetail);
            String detail = announcement.getDetail();
            if (detail == null) {
                detail = "";
            }

            // Passing the LinkTextView lets setData attach its link handlers.
            this.setData(tvNoticeDetail, detail);
            // Only flag 0 triggers the writes; any other value skips both the local and the server
            // update, so no result is set.
            if (announcement.getReadFlag() == 0) {
                this.updateReadFlagLocal(announcement);
            }

        }
    }

    // Marks the notice as read in the local database; on success the server is told as well.
    private final void updateReadFlagLocal(final Announcement announcement) {
        // The database write runs on the IO scheduler and the callback on the main thread, where
        // setResult is called.
        Observable ob = Observable.create(new LocalReadFlagSubscriber(announcement)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        RxExtensionsKt.mySubscribe(ob, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer it) {
                LogUtils.Companion.w("announcement", "updateReadFlag-result:" + it);
                // Any value from 0 upward, including 0, counts as success; -1 or below skips both
                // the server call and the result.
                if (it > -1) {
                    NoticeDetailActivity.this.updateReadFlag(announcement);
                    Intent intent = new Intent();
                    intent.putExtra("announcementId", announcement.getAnnouncementId());
                    // -1 is Activity.RESULT_OK; the caller receives the announcement's id under
                    // the announcementId extra.
                    NoticeDetailActivity.this.setResult(-1, intent);
                }
                return Unit.INSTANCE;
            }
        }, LocalReadFlagErrorHandler.INSTANCE);
    }

    private final void updateReadFlag(Announcement announcement) {
        if (announcement != null) {
            ApiService apiService = NetWorkUtil.Companion.create();
            // The endpoint takes an array of ids, and one element is sent here; success and
            // failure go to the shared handlers, which only log or ignore.
            Observable ob = apiService.readAnnouncements(new String[]{announcement.getAnnouncementId()}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            RxExtensionsKt.mySubscribe(ob, ReadUpdateSuccessHandler.INSTANCE, ReadUpdateErrorHandler.INSTANCE);
        }

    }

    private final void setData(TextView view, String content) {
        // A new Markwon is built per call, with HTML support and Glide image loading; the custom
        // GlideStore loads each image from the drawable's destination through this activity's
        // Glide and clears the target on cancel.
        Markwon markwon = Markwon.builder(this).usePlugin(HtmlPlugin.create()).usePlugin(GlideImagesPlugin.create(this)).usePlugin(GlideImagesPlugin.create(Glide.with(this))).usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
            @Override
            public RequestBuilder<Drawable> load(AsyncDrawable drawable) {
                return Glide.with(NoticeDetailActivity.this).load(drawable.getDestination());
            }

            @Override
            public void cancel(Target<?> target) {
                Glide.with(NoticeDetailActivity.this).clear(target);
            }
        })).build();
        markwon.setMarkdown(view, content);
        // The link listener is installed only for a LinkTextView; a plain TextView gets the
        // rendered text with no click handling.
        if (view instanceof LinkTextView) {
            ((LinkTextView)view).setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
                @Override
                public void onUrlClick(String url) {
                    // A non-null URL opens WebViewActivity with it under the url extra.
                    if (url != null) {
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        ToastUtils.startActivity(NoticeDetailActivity.this, WebViewActivity.class, intent);
                    }
                }

                @Override
                public void onOtherLinkClick(String link) {
                }

                @Override
                public void onPhoneClick(String phone) {
                    if (phone != null) {
                        // Only numbers that StringUtil accepts as mobile or landline are dialled;
                        // anything else is ignored.
                        if (StringUtil.isMobile(phone) || StringUtil.isPhone(phone)) {
                            CallPhoneUtil.call(NoticeDetailActivity.this, phone);
                        }

                    }
                }
            });
        }

    }

    @Override
    public View findCachedView(int i) {
        // Created on first lookup, so clearViewCache before any lookup does nothing.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A cached view is returned without another findViewById call.
        View view = (View)this._$_findViewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this._$_findViewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        // The map is kept for reuse, and the next lookups refill it from the view hierarchy.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public static final class Companion {
        public Companion() {
        }
    }
}
