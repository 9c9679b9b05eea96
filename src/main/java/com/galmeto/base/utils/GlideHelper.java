/*
 * Thin wrappers around Glide that load a URL, file, resource ID or any model into an ImageView.
 * They apply preset RequestOptions: center crop or circle crop, plus placeholder and error
 * drawables. Most calls take the RequestManager from the view's Context, while
 * loadShowImageViewTarget takes it from the view itself, so each request follows the lifecycle
 * Glide finds there. loadShowImageViewTarget wraps the view in a custom ImageViewTarget. That
 * target forwards success, failure and resource delivery to a caller-supplied
 * onRequestImageViewTarget.
 */
package com.galmeto.base.utils;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmeto.base.R;

import java.io.File;

public class GlideHelper {
    /**
     * There is no placeholder or error drawable here, only center crop.
     */
    public static void loadImageNoDefult(ImageView view, String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .centerCrop()).into(view);
    }

    public static void loadDefultImage(ImageView view,int resId){
        Glide.with(view.getContext()).load(resId).into(view);
    }

    public static void loadDefultImage(ImageView view, File file){
        // clear cancels any request still running on this view and releases its image before the
        // file load starts.
        Glide.with(view.getContext()).clear(view);
        Glide.with(view.getContext()).load(file).into(view);
    }

    /**
     * The model goes straight to load, so any type Glide can load works here, such as a String
     * URL, Uri, File or resource ID. Animated GIFs play because Glide decodes them by default.
     */
    public static void loadGif(ImageView view,Object url){
        Glide.with(view.getContext()).load(url).into(view);
    }
    public static void loadDefultImage(final ImageView view, String url){
        Glide.with(view.getContext()).load(url)
                .into(view);
    }

    /**
     * defultImg is shown both while loading and when the load fails.
     */
    public static void loadDefultImage(ImageView view,String url,int defultImg){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                .placeholder(defultImg)
                .error(defultImg)
                .centerCrop())
                .into(view);
    }

    /**
     * Same as the three-argument loadDefultImage, but with R.drawable.defult fixed as the
     * placeholder and error image.
     */
    public static void loadImage(ImageView view,String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.defult)
                        .error(R.drawable.defult)
                        .centerCrop())
                .into(view);
    }
    public static void loadImage3(ImageView view,String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .centerCrop())
                .into(view);
    }

    public static void loadDefultImage(ImageView view,int resId,int defultImg){
        Glide.with(view.getContext()).load(resId)
                .apply(new RequestOptions()
                        .placeholder(defultImg)
                        .error(defultImg)
                        .centerCrop())
                .into(view);
    }

    /**
     * No crop transformation is applied, so the image is scaled only by the ImageView's own
     * scaleType.
     */
    public static void loadHead(ImageView view,String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.defult_crop)
                        .error(R.drawable.defult_crop))
                .into(view);
    }

    /**
     * Applies the same options as loadCircle: defult_crop while loading and on failure, with a
     * circle crop.
     */
    public static void loadCircleHead(ImageView view,String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.defult_crop)
                        .error(R.drawable.defult_crop)
                        .circleCrop())
                .into(view);
    }

    public static void loadCircle(ImageView view,String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.defult_crop)
                        .error(R.drawable.defult_crop)
                        .circleCrop())
                .into(view);
    }

    /**
     * There is no placeholder, so nothing from this request shows while loading. defult_crop
     * appears only on failure.
     */
    public static void loadCircle2(ImageView view,String url){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions()
                        .error(R.drawable.defult_crop)
                        .circleCrop())
                .into(view);
    }



    /**
     * errorImg is used for both the placeholder and the error image.
     */
    public static void loadCircleError(ImageView view , String url,int errorImg){
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().error(errorImg).placeholder(errorImg).circleCrop()).into(view);
    }

    public static void loadShowImageViewTarget(ImageView imageView, String url, int defResId, onRequestImageViewTarget listener){
        // url must be non-null because it goes through Uri.parse, which throws on null.
        Glide.with(imageView)
                .load(Uri.parse(url))
                .apply(new RequestOptions()
                        .placeholder(defResId)
                        .centerCrop()
                        .error(defResId))
                .into(new ImageViewTarget<Drawable>(imageView) {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // super.onResourceReady passes the drawable to setResource below when no
                        // transition takes it. In that case listener.setResource runs before
                        // listener.onResourceReady.
                        super.onResourceReady(resource, transition);
                        if(listener != null){
                            listener.onResourceReady(resource,transition);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // super.onLoadFailed first calls setResource(null), then puts the error
                        // drawable on the view directly. So the listener sees setResource(null)
                        // before onLoadFailed.
                        super.onLoadFailed(errorDrawable);
                        if(listener != null){
                            listener.onLoadFailed(errorDrawable);
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // This overrides setResource without touching the view. Placeholder and
                        // error drawables still reach the ImageView through setDrawable, but the
                        // loaded image appears only if the listener sets it.
                        if(listener != null){
                            listener.setResource(resource);
                        }
                    }
                });
    }

    /**
     * Implementers must put the drawable on the view in setResource, because the target in
     * loadShowImageViewTarget does not.
     */
    public interface onRequestImageViewTarget{
        /**
         * 当资源文件加载成功后
         *
         * @param resource   返回的资源文件
         * @param transition transition
         */
        void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition);

        /**
         * 资源加载失败
         */
        void onLoadFailed(Drawable errorDrawable);

        /**
         * 制定给ImageView设置返回的图片资源
         *
         * @param resource
         */
        void setResource(Drawable resource);
    }
}
