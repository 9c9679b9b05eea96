/*
 * Supplies images for HTML text in a TextView, loading each one through Glide after the text is
 * already shown. getDrawable returns a URLDrawable at once and starts a load into a GIF or bitmap
 * target. When the load completes, the target sizes that URLDrawable, hands it the real drawable,
 * and re-sets the TextView's text so the new bounds are laid out. Targets and started GIFs are
 * kept in sets that release empties, clearing loads still running and recycling the GIFs.
 */
package com.quararen.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quararen.ut.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GlideImageGeter implements Html.ImageGetter {
    /**
     * Height in dp of non-GIF images; their width follows each bitmap's aspect ratio. It is 15
     * unless a constructor supplies another value.
     */
    private int imageHeight = 15;
    private final Context context;
    private final TextView textView;
    /**
     * Every target started by getDrawable; entries are only removed by release.
     */
    private HashSet<Target> pendingTargets;
    /**
     * URL fragments to skip: a URL containing any of them gets an empty placeholder and no load is
     * started.
     */
    List<String> excludedUrls = new ArrayList<>();

    /**
     * GIFs that were started with the TextView as callback, so release can detach and recycle
     * them.
     */
    private HashSet<GifDrawable> gifDrawables;

    public GlideImageGeter(final Context context, final TextView textView) {
        this.context = context;
        this.textView = textView;
        pendingTargets = new HashSet<>();
        gifDrawables = new HashSet<>();
    }

    public GlideImageGeter(final Context context, final TextView textView, int imageHeight) {
        this.context = context;
        this.textView = textView;
        this.imageHeight = imageHeight;
        pendingTargets = new HashSet<>();
        gifDrawables = new HashSet<>();
    }

    public GlideImageGeter(final Context context, final TextView textView, int imageHeight, List<String> excludedUrls) {
        this.excludedUrls.addAll(excludedUrls);
        this.context = context;
        this.textView = textView;
        this.imageHeight = imageHeight;
        pendingTargets = new HashSet<>();
        gifDrawables = new HashSet<>();
    }

    @Override
    public Drawable getDrawable (final String url) {

        final URLDrawable urlDrawable = new URLDrawable();
        for (String excludedUrl : excludedUrls) {
            if (url.contains(excludedUrl)) return urlDrawable;
        }
        // get the actual source
        SimpleTarget target;
        RequestBuilder builder;
        // The choice rests only on the URL's extension, not on the downloaded content.
        if (isGifUrl(url)) {
            builder = Glide.with(context).asGif().load(url);
            target = new GifTarget(urlDrawable);

        } else {
            builder = Glide.with(context).asBitmap().load(url);
            target = new BitmapTarget(urlDrawable, url);
        }
        // add to the pending list
        pendingTargets.add(target);
        // start the fetch
        builder.into(target);


        // return the proxy drawable
        return urlDrawable;
    }

    private static boolean isGifUrl(String url) {
        // Example: "a/b.GIF" yields "GIF" and returns true, while "a/b.gif?x=1" yields "gif?x=1"
        // and returns false; a URL with no dot, or only a dot at position 0, also returns false.
        int index = url.lastIndexOf('.');
        if (index > 0) {
            String end = url.substring(index + 1);
            if ("gif".toUpperCase()
                .equals(end.toUpperCase())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;

        }
    }

    private class BitmapTarget extends SimpleTarget<Bitmap> {

        private final URLDrawable drawable;
        private String url;

        /**
         * Gives the real drawable and the wrapping URLDrawable the same bounds, so the placeholder
         * reports the size the text layout needs.
         */
        private void scaleDrawable(Drawable drawable, float ration) {
            int height;
            int width;
            height = DensityUtil.dp2px(imageHeight);
            width = (int) (height * ration);
            drawable.setBounds(0, 0, width, height);
            this.drawable.setBounds(0, 0, width, height);
            this.drawable.setDrawable(drawable);
        }

        private BitmapTarget(URLDrawable drawable, String url) {
            this.drawable = drawable;
            this.url = url;
        }

        @Override
        public void onResourceReady (Bitmap resource, Transition<? super Bitmap> transition) {
            // create drawable
            Drawable result = new BitmapDrawable(resource);
            // Example: a 200 by 100 bitmap gives a ratio of 2.0, so the width is twice the pixel
            // height derived from imageHeight.
            scaleDrawable(result, 1.0f * resource.getWidth() / resource.getHeight());
            // 刷新图片
            textView.setText(textView.getText());
            // Re-setting the same text makes the TextView lay out its spans again and pick up the
            // placeholder's new bounds.
            textView.invalidate();

        }
    }

    private class GifTarget extends SimpleTarget<GifDrawable> {

        private final URLDrawable drawable;

        private GifTarget(URLDrawable drawable) {
            this.drawable = drawable;

        }

        @Override
        public void onResourceReady (
            GifDrawable resource, Transition<? super GifDrawable> transition) {
            int screen = ScreenUtil.getScreenWidth();
            int screenWidth = screen - 50;
            // Width is the screen width less 50, and height keeps the GIF's aspect ratio. Example:
            // a 1080 screen and a 500 by 250 GIF give 1030 and 515, so bounds are left 20, top 20,
            // right 1050, bottom 515.
            int height = (resource.getIntrinsicHeight() * screenWidth) / resource.getIntrinsicWidth();
            Rect bounds = new Rect(20, 20, screen - 30, height);
            resource.setBounds(bounds);
            this.drawable.setBounds(bounds);
            this.drawable.setDrawable(resource);
            gifDrawables.add(resource);
            // With the TextView as callback, each new frame invalidates the view, so the animation
            // is redrawn inside the text.
            resource.setCallback(textView);
            //设置循环次数
            resource.start();
            resource.setLoopCount(GifDrawable.LOOP_FOREVER);
            // 刷新图片
            textView.setText(textView.getText());
            textView.invalidate();
        }

    }

    /**
     * Call this when the images are no longer needed; GIFs are detached from the TextView before
     * they are recycled.
     */
    public void release () {
        for (Target target : pendingTargets) {
            Request request = target.getRequest();
            // Only requests that are not yet complete are cleared, using the application context.
            if (request != null && !request.isComplete()) Glide.with(context.getApplicationContext()).clear(target);
        }
        pendingTargets.clear();
        for (GifDrawable drawable : gifDrawables) {
            drawable.setCallback(null);
            drawable.recycle();

        }
        gifDrawables.clear();
    }


}
