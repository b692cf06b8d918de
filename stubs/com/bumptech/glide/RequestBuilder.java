// Stand-in for Glide 4's RequestBuilder (com.bumptech.glide.RequestBuilder): only what the app
// calls. into(target) shows the placeholder, then loads the model as a Bitmap (asBitmap) or a
// Drawable and hands it to the target, or the error image (else the placeholder) when the model is
// null or its source cannot be read or decoded. Models:
//   - an Integer: a resource id (as a Drawable, the resource's own drawable);
//   - a File, a Uri, or a String holding a path or a file:, content: or android.resource: URI: read
//     through the file system or the ContentResolver;
//   - an http(s) URL (String or Uri): fetched with OkHttp from this machine's backend, never from
//     the host it names: the URL's scheme, host and port are replaced by those of
//     Constants.BASE_HOST, its path and query kept, e.g. "http://203.0.113.10:8846/group1/a.png"
//     is fetched as BASE_HOST's scheme://host:port + "/group1/a.png". A non-2xx answer fails.
// Threads: a local source is decoded at once on the calling (main) thread, so the target has its
// image when into() returns. A network load runs on a background thread and is delivered on the
// main looper: a test waits for it by idling the main looper (shadowOf(getMainLooper()).idle())
// until the target has its image. A new into() on the same ImageView (or Target), or
// RequestManager.clear, cancels the load before: a cancelled load never reaches its target.
// dontAnimate and diskCacheStrategy change nothing (no animations, no disk cache).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.solrotra.commonlibrary.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<TranscodeType> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService SOURCE = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The current load of each target (an ImageViewTarget by its view); main thread only. */
    private static final Map<Object, Object> CURRENT = new WeakHashMap<>();

    private final RequestManager manager;
    private final Class<TranscodeType> type;
    private Object model;
    private int placeholderId, errorId;

    RequestBuilder(RequestManager manager, Class<TranscodeType> type) {
        this.manager = manager;
        this.type = type;
    }

    /** See the top comment for the models taken. */
    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> dontAnimate() {
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * There is no main-thread check and no crop or fit for the view's scale type here, unlike
     * Glide, whose into(ImageView) throws off the main thread and applies one.
     */
    public Target<TranscodeType> into(ImageView view) {
        return into(new ImageViewTarget<TranscodeType>(view));
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        Object key = keyOf(target), token = new Object();
        CURRENT.put(key, token);
        target.onLoadStarted(drawable(placeholderId));
        Object source = model;
        if (source != null && (source instanceof String || source instanceof Uri) && source.toString().matches("(?i)https?://.*")) {
            SOURCE.execute(() -> {
                Object result = fetch(source.toString());
                // The result is delivered even after the screen is gone, unlike Glide, which
                // clears the loads of a RequestManager bound to an Activity or Fragment when that
                // is destroyed.
                MAIN.post(() -> deliver(target, key, token, result));
            });
        } else {
            Object result = null;
            try {
                result = source == null ? null : decodeLocal(source);
            } catch (IOException | RuntimeException e) {
                // unreadable source: the error image shows
            }
            deliver(target, key, token, result);
        }
        return target;
    }

    static void cancel(Target<?> target) {
        CURRENT.remove(keyOf(target));
    }

    private static Object keyOf(Target<?> target) {
        return target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).getView() : target;
    }

    private void deliver(Target<TranscodeType> target, Object key, Object token, Object result) {
        if (CURRENT.get(key) != token) return;
        CURRENT.remove(key);
        if (result == null) target.onLoadFailed(errorId != 0 ? drawable(errorId) : drawable(placeholderId));
        else target.onResourceReady(type.cast(result), null);
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : manager.context.getDrawable(resourceId);
    }

    private Object decodeLocal(Object source) throws IOException {
        Context context = manager.context;
        if (source instanceof Integer) {
            int id = (Integer) source;
            return type == Drawable.class ? context.getDrawable(id) : BitmapFactory.decodeResource(context.getResources(), id);
        }
        if (source instanceof File) return decode(new FileInputStream((File) source));
        Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(source.toString());
        return decode(uri.getScheme() == null ? new FileInputStream(source.toString()) : context.getContentResolver().openInputStream(uri));
    }

    /** Runs on a background thread: the URL as mapped to the backend (top comment), decoded. */
    private Object fetch(String url) {
        HttpUrl named = HttpUrl.parse(url), base = HttpUrl.parse(Constants.BASE_HOST);
        if (named == null || base == null) return null;
        HttpUrl mapped = named.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(mapped).build()).execute()) {
            return response.isSuccessful() ? decode(response.body().byteStream()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private Object decode(InputStream in) throws IOException {
        try (InputStream stream = in) {
            // Decoded at full size, unlike Glide, which downsamples to the target's size.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null || type == Bitmap.class) return bitmap;
            return new BitmapDrawable(manager.context.getResources(), bitmap);
        }
    }
}
