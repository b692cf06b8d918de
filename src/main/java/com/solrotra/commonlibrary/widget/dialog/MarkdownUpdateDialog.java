/*
 * Shows an update prompt whose details are rendered as Markdown with inline HTML and images. Each
 * constructor sets the layout, widens the window and then binds the views, reading UpdateUtil's
 * ApkInfo once. When ApkInfo is present, the title, version label and rendered details are filled
 * in and outside taps stop closing the dialog. Both buttons dismiss the dialog first and then
 * report the choice to OnNewUpdateChoiceListener.
 */
package com.solrotra.commonlibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.solrotra.commonlibrary.R;
import com.solrotra.commonlibrary.domain.ApkInfo;
import com.solrotra.commonlibrary.util.UpdateUtil;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;

public class MarkdownUpdateDialog extends Dialog {
    private TextView titleView;
    private TextView versionView;
    private TextView messageView;
    private TextView cancelView, sureView;
    private Context context;

    private OnNewUpdateChoiceListener listener;

    public MarkdownUpdateDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initWindow();
    }

    public MarkdownUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    protected MarkdownUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        setContentView(R.layout.dialog_app_update_new);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.textTitle);
        versionView = findViewById(R.id.tvVersion);
        messageView = findViewById(R.id.textMsg);
        cancelView = findViewById(R.id.btnCancel);
        sureView = findViewById(R.id.btnSure);

        cancelView.setOnClickListener(this::onCancelClicked);
        sureView.setOnClickListener(this::onConfirmClicked);

        // When ApkInfo is null the method returns early. The texts then keep their layout values
        // and setCanceledOnTouchOutside is never called, which leaves the theme default in place.
        ApkInfo info = UpdateUtil.Companion.getMApkInfo();
        if (info == null) {
            return;
        }
        titleView.setText("发现新版本");
        // The label is "v" followed by the name; for example, a version name of 2.3.1 shows as
        // v2.3.1.
        versionView.setText("v" + info.getVersionName());

        renderMarkdown(info.getUpdateDetail());
        setCanceledOnTouchOutside(false);
    }

    /**
     * Cancel and confirm behave the same way apart from the callback: dismiss first, then notify
     * if a listener is set.
     */
    private void onCancelClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancelClick();
        }
    }

    private void onConfirmClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirmClick();
        }
    }

    /**
     * A new Markwon instance is built on every call and renders straight into messageView. Images
     * are fetched through Glide asynchronously and drawn into the text when they arrive.
     */
    private void renderMarkdown(String markdown) {
        Markwon.builder(context)
                .usePlugin(HtmlPlugin.create())
                .usePlugin(GlideImagesPlugin.create(context))
                .usePlugin(GlideImagesPlugin.create(Glide.with(context)))
                .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable itemImage) {
                        return Glide.with(context).load(itemImage.getDestination());
                    }

                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        Glide.with(context).clear(target);
                    }
                }))
                .build().setMarkdown(messageView, markdown);
    }

    /**
     * There is a single listener slot. A later call replaces the earlier listener, and with null
     * both buttons only dismiss.
     */
    public void setOnClickListener(OnNewUpdateChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnNewUpdateChoiceListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
