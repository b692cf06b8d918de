/*
 * Hosts a dialog whose content is either a layout resource id or a ready View, applying window
 * settings captured at construction. Texts, image URLs and click listeners registered by view id
 * are only stored by the chained setters. They are applied when onCreateView calls setupViews, so
 * they must be registered before the view is created. Subclasses bind their own views in
 * onContentViewCreated. The window setters act only after onCreateView has stored the window.
 */
package com.solrotra.jtx.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Objects;

@SuppressLint({"ValidFragment"})
public class BaseFragDialog extends DialogFragment {


    // Static and shared by all instances; built with the Looper of the thread that first loads the
    // class, and used by runDelayed.
    public static final Handler handler = new Handler();

    private float dimAmount;
    private boolean clickBlocked;
    private Object content;

    private View contentView;
    private boolean cancelable;
    private int windowAnimations;
    private int gravity;

    private Window window;

    private SparseArray<String> imageUrls;
    private SparseArray<String> texts;
    private SparseArray<OnViewClickListener> clickListeners;

    // All three SparseArrays start empty here, so the chained setters can be called right after
    // construction.
    BaseFragDialog(Object content, float dimAmount, boolean clickBlocked, boolean cancelable, int windowAnimations, int gravity) {
        this.content = content;
        this.dimAmount = dimAmount;
        this.clickBlocked = clickBlocked;
        this.cancelable = cancelable;
        this.windowAnimations = windowAnimations;
        this.gravity = gravity;

        clickListeners = new SparseArray<>();
        texts = new SparseArray<>();
        imageUrls = new SparseArray<>();
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // requireNonNull throws if there is no dialog; if the window is null, no content view is
        // built and null is returned.
        window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            // An Integer is inflated against the window's content frame without attaching; a View
            // is used as is; anything else, including null, throws.
            if (content instanceof Integer) {
                this.contentView = inflater.inflate((int) content, (ViewGroup) window.findViewById(android.R.id.content), false);
            } else if (content instanceof View) {
                this.contentView = (View) content;
            } else {
                throw new NullPointerException("Not Layout File ");
            }
            setupViews();
        }
        return contentView;
    }

    public static DialogBuilder<BaseFragDialog> builder() {
        return new DialogBuilder<>();
    }

    public static BaseFragDialog create(Object content, float dimAmount, boolean clickBlocked, boolean cancelable, int windowAnimations, int gravity) {
        return new BaseFragDialog(content, dimAmount, clickBlocked, cancelable, windowAnimations, gravity);
    }

    // 设置是否需要背景变暗
    public void setDimBehind(boolean needBlur) {
        if (window != null) {
            if (needBlur) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    // 设置背景变暗程度
    public void setDimAmount(final float amount) {
        if (window != null) {
            window.setDimAmount(amount);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the texts, the listeners and the content view reference when the fragment is
        // destroyed.
        if (texts != null) {
            texts.clear();
            texts = null;
        }
        if (clickListeners != null) {
            clickListeners.clear();
            clickListeners = null;
        }
        if (contentView != null) {
            contentView = null;
        }
    }

    // Same id twice keeps the last text; setupViews applies it only to an AppCompatTextView or
    // AppCompatButton and skips other view types.
    public BaseFragDialog setText2(final @IdRes int id, String text) {
        texts.put(id, text);
        return this;
    }

    //设置宽度全屏，要在show的后面调用
    public void setFullWidth() {
        // window is only set in onCreateView, so before show this does nothing; otherwise it
        // widens the current attributes to MATCH_PARENT.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    // Glide loads the URL into the ImageView with this id during setupViews, using
    // DiskCacheStrategy.ALL.
    public BaseFragDialog setImageUrl(final @IdRes int idRes, String url) {
        imageUrls.put(idRes, url);
        return this;
    }

    public BaseFragDialog setOnViewClickListener(final @IdRes int id, OnViewClickListener onViewClickListener) {
        clickListeners.put(id, onViewClickListener);
        return this;
    }

    private void applyWindowAttributes() {
        WindowManager.LayoutParams lp = window.getAttributes();

        // The builder's dimAmount, default 1, goes into the window alpha; gravity defaults to 0.
        lp.alpha = dimAmount;
        lp.gravity = gravity;
        window.setBackgroundDrawable(new ColorDrawable(0));//去掉白色背景
        window.setAttributes(lp);
    }

    public void runDelayed(long timeDelayed, Runnable runnable) {
        handler.postDelayed(runnable, timeDelayed);
    }

    private void setupViews() {
        // The subclass hook runs before the registered entries are applied, so a listener
        // registered by id replaces one the hook set on the same view.
        applyWindowAttributes();
        onContentViewCreated(contentView);
        setCancelable(cancelable);
        window.setWindowAnimations(windowAnimations);
        for (int i = 0; i < texts.size(); i++) {
            View tv = contentView.findViewById(texts.keyAt(i));
            if (tv instanceof AppCompatTextView) {
                ((AppCompatTextView) tv).setText(texts.valueAt(i));
            } else if (tv instanceof AppCompatButton) {
                ((AppCompatButton) tv).setText(texts.valueAt(i));
            }
        }
        for (int i = 0; i < clickListeners.size(); i++) {
            // The lookup result is used without a check, so each registered id must exist in the
            // content view.
            contentView.findViewById(clickListeners.keyAt(i)).setOnClickListener(new ViewClickWrapper(this, clickListeners.valueAt(i)));
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = contentView.findViewById(imageUrls.keyAt(i));
            ((RequestBuilder) Glide.with(this).load(imageUrls.valueAt(i)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        }
    }

    public void onContentViewCreated(View view) {

    }

    public interface OnViewClickListener {
        void onViewClick(BaseFragDialog dialog, View view);
    }

    private final class ViewClickWrapper implements View.OnClickListener {

        private final BaseFragDialog dialog;
        private final OnViewClickListener listener;

        ViewClickWrapper(BaseFragDialog dialog, OnViewClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // clickBlocked is fixed at construction; when set, every listener registered by id is
            // ignored.
            if (!clickBlocked) {
                listener.onViewClick(dialog, v);
            }
        }
    }
}
