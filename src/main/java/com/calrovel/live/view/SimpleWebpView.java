/*
 * Drawee view that plays animated images through Fresco in two steps: a load method for a URL,
 * asset or resource only prepares a controller builder holding the image request, and setAutoPlay
 * then attaches a listener and installs the built controller on the view. When the final image is
 * an AnimatedDrawable2 it is kept so startAnimation and stopAnimation can drive it, and its start
 * and stop events are passed on to the registered WebpPlayListener.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 加载webp动画图片控件
 *
 */
public class SimpleWebpView extends SimpleDraweeView {
    private PipelineDraweeControllerBuilder controllerBuilder;
    /**
     * Stays null until onFinalImageSet receives an AnimatedDrawable2, so startAnimation and
     * stopAnimation do nothing before then or for still images.
     */
    private AnimatedDrawable2 animatedDrawable = null;
    /**
     * Read at each start or stop event instead of being captured, so a listener set after loading
     * still gets later events.
     */
    public WebpPlayListener playListener;

    public SimpleWebpView(Context context) {
        super(context);
    }

    public void loadUrl(String url){
        loadUri(Uri.parse(url));
    }

    public void startAnimation(){
        if(animatedDrawable != null){
            animatedDrawable.start();
        }
    }

    public void stopAnimation(){
        if(animatedDrawable != null){
            animatedDrawable.stop();
        }
    }

    /**
     * Needs a load call first, because controllerBuilder is only created in loadUri; each call
     * replaces the view's controller with one built from the latest request.
     */
    public void setAutoPlay(boolean autoPlay){
        controllerBuilder.setAutoPlayAnimations(autoPlay);
        controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Still images report no Animatable and other Animatable types are ignored,
                // leaving animatedDrawable as it was.
                if(animatable != null && animatable instanceof AnimatedDrawable2){
                    AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                    animatedDrawable = drawable;
                    drawable.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(AnimatedDrawable2 drawable) {
                            if(playListener != null){
                                playListener.onStart();
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            if(playListener != null){
                                playListener.onStop();
                            }
                        }

                        @Override
                        public void onAnimationReset(AnimatedDrawable2 drawable) {

                        }

                        @Override
                        public void onAnimationRepeat(AnimatedDrawable2 drawable) {

                        }

                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

                        }
                    });
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }
        });
        setController(controllerBuilder.build());
    }

    public void setWebpPlayListener(WebpPlayListener listener){
        playListener = listener;
    }

    /**
     * Only start and stop are forwarded from the animation listener; reset, repeat and frame
     * events are dropped.
     */
    public interface WebpPlayListener{
        void onStart();
        void onStop();
    }

    public void loadAsset(String assetName){
        Uri uri = Uri.parse("asset:///"+assetName);
        loadUri(uri);
    }

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadResource(int resId){
        Uri uri = Uri.parse("res:///"+resId);
        loadUri(uri);
    }

    /**
     * Builds the request and a fresh controller builder but attaches nothing; the image appears
     * only after setAutoPlay calls setController. A new builder per call drops any autoplay flag
     * or listener set on the previous one.
     */
    private void loadUri(Uri uri){
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(builder.build());
    }
}
