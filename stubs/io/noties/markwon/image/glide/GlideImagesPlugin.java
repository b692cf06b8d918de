// Stand-in for Markwon's image-glide plugin (io.noties.markwon.image.glide.GlideImagesPlugin):
// only what the app calls. The rest of io.noties.markwon.image (AsyncDrawable, its loader and
// scheduler, ImageSpanFactory) is the real Markwon core. Each Markdown/HTML image becomes an
// AsyncDrawable; when the TextView shows it, the store's RequestBuilder loads its destination
// through the Glide stand-in (so network images come from this machine's backend, see
// com.bumptech.glide.RequestBuilder) and the result is put into the drawable on the main thread.
// When several of these plugins are used, the last one's store loads the images.
package io.noties.markwon.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.commonmark.node.Image;

import java.util.HashMap;
import java.util.Map;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.AsyncDrawableScheduler;
import io.noties.markwon.image.DrawableUtils;
import io.noties.markwon.image.ImageSpanFactory;

public class GlideImagesPlugin extends AbstractMarkwonPlugin {

    public interface GlideStore {
        RequestBuilder<Drawable> load(AsyncDrawable drawable);

        void cancel(Target<?> target);
    }

    public static GlideImagesPlugin create(Context context) {
        return create(Glide.with(context));
    }

    public static GlideImagesPlugin create(RequestManager requestManager) {
        return create(new GlideStore() {
            @Override
            public RequestBuilder<Drawable> load(AsyncDrawable drawable) {
                return requestManager.load(drawable.getDestination());
            }

            @Override
            public void cancel(Target<?> target) {
                requestManager.clear(target);
            }
        });
    }

    public static GlideImagesPlugin create(GlideStore store) {
        return new GlideImagesPlugin(store);
    }

    private final GlideStore store;

    GlideImagesPlugin(GlideStore store) {
        this.store = store;
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        builder.setFactory(Image.class, new ImageSpanFactory());
    }

    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        builder.asyncDrawableLoader(new Loader());
    }

    @Override
    public void beforeSetText(TextView textView, Spanned markdown) {
        AsyncDrawableScheduler.unschedule(textView);
    }

    @Override
    public void afterSetText(TextView textView) {
        AsyncDrawableScheduler.schedule(textView);
    }

    /** Starts a load per drawable that the TextView shows; main thread only. */
    private class Loader extends AsyncDrawableLoader {
        private final Map<AsyncDrawable, Target<Drawable>> targets = new HashMap<>();

        @Override
        public void load(AsyncDrawable drawable) {
            Target<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    show(drawable, this, resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    show(drawable, this, errorDrawable);
                }
            };
            targets.put(drawable, target);
            store.load(drawable).into(target);
        }

        private void show(AsyncDrawable drawable, Target<Drawable> target, Drawable result) {
            if (targets.get(drawable) != target) return;
            targets.remove(drawable);
            if (result != null && drawable.isAttached()) {
                DrawableUtils.applyIntrinsicBoundsIfEmpty(result);
                drawable.setResult(result);
            }
        }

        @Override
        public void cancel(AsyncDrawable drawable) {
            Target<Drawable> target = targets.remove(drawable);
            if (target != null) store.cancel(target);
        }

        @Override
        public Drawable placeholder(AsyncDrawable drawable) {
            return null;
        }
    }
}
