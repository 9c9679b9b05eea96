/*
 * Each call to with creates a fresh ImageLoader that collects the source, the Glide RequestOptions
 * and a thumbnail multiplier. The Glide request is built only when into runs, so the setters may
 * come in any order but into must come last. Both into methods return silently when the context or
 * the target is null. The static pause and resume helpers choose a Glide RequestManager by the
 * host's type and do nothing when no manager can be had.
 */
package com.quararen.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A picture request over Glide: with(context), then in any order load(source), placeholder,
 * error, fallback (shown for a null source) and thumbnail (a scaled-down copy shown first), then
 * into an image view or into a listener that receives the bitmap. pauseRequests/resumeRequests
 * hold and restart the requests of an activity, fragment or view.
 */
public class ImageLoader {

    private final Context context;
    private Object source;
    /**
     * Each setter stores the options it gets back, so placeholder, error and fallback calls build
     * up on this one field.
     */
    private RequestOptions options = new RequestOptions();
    /**
     * Stays 0 until thumbnail is called; only values above 0 add a thumbnail, e.g. 0.25 first
     * loads a copy at a quarter of the target size.
     */
    private float thumbnail;

    /**
     * Reached only through with, so every request chain starts from empty options and no
     * thumbnail.
     */
    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(@Nullable Object source) {
        this.source = source;
        return this;
    }

    public ImageLoader placeholder(@DrawableRes int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageLoader error(@DrawableRes int resId) {
        options = options.error(resId);
        return this;
    }

    public ImageLoader fallback(@DrawableRes int resId) {
        options = options.fallback(resId);
        return this;
    }

    public ImageLoader thumbnail(float sizeMultiplier) {
        this.thumbnail = sizeMultiplier;
        return this;
    }

    public void into(ImageView view) {
        if (context == null || view == null) {
            return;
        }
        // The source may be null here; Glide then shows the fallback drawable if one was set.
        RequestBuilder<Drawable> request = Glide.with(context).load(source).apply(options);
        if (thumbnail > 0) {
            request = request.thumbnail(thumbnail);
        }
        request.into(view);
    }

    public void into(final ImageLoadListener listener) {
        if (context == null || listener == null) {
            return;
        }
        // asBitmap makes Glide decode to a Bitmap, so the listener gets a bitmap rather than a
        // Drawable.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(source).apply(options);
        if (thumbnail > 0) {
            request = request.thumbnail(thumbnail);
        }
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide's own failure cause is not passed on; the listener gets a new exception
                // that names the source.
                listener.onFailed(new IllegalStateException("image load failed: " + source));
            }

            // Left empty: this target keeps no reference to the bitmap it handed to the listener.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void pauseRequests(Object host) {
        RequestManager manager = managerOf(host);
        if (manager != null) {
            manager.pauseRequests();
        }
    }

    public static void resumeRequests(Object host) {
        RequestManager manager = managerOf(host);
        if (manager != null) {
            manager.resumeRequests();
        }
    }

    private static RequestManager managerOf(Object host) {
        // Checked first so that a destroyed activity, a FragmentActivity included, yields null
        // instead of reaching Glide.with, which rejects destroyed activities.
        if (host instanceof Activity && ((Activity) host).isDestroyed()) {
            return null;
        } else if (host instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) host);
        } else if (host instanceof Activity) {
            return Glide.with((Activity) host);
        } else if (host instanceof Fragment) {
            // A detached fragment has no context and Glide.with would fail on it, so null is
            // returned instead.
            return ((Fragment) host).getContext() == null ? null : Glide.with((Fragment) host);
        } else if (host instanceof View) {
            return Glide.with((View) host);
        } else if (host instanceof Context) {
            return Glide.with((Context) host);
        }
        // Any other host, null included, gives null, so pauseRequests and resumeRequests then do
        // nothing.
        return null;
    }
}
