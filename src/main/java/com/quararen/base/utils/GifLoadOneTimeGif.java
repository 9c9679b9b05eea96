/*
 * Loads an image as a GIF into an ImageView through Glide, makes it play a fixed number of times,
 * and calls back once playback should be over. When the resource is ready, reflection walks from
 * the GifDrawable through its state and frame loader to the internal GIF decoder. It sums every
 * frame's delay into one cycle length and posts the listener call on the view after that length
 * times the loop count, plus a 500 ms margin. If any reflective step throws, the stack trace is
 * printed and no callback is posted, though the GIF is still shown.
 */
package com.quararen.base.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * FILE_NAME: GifLoadOneTimeGif
 * FILE_PATH: com.quararen.base.utils
 * 描    述:  具有限制播放次数的gif加载类
 */


public class GifLoadOneTimeGif {

    /**
     * The end callback is posted on imageView, so it runs on that view's message queue;
     * gifListener may be null, in which case the timer still fires but does nothing.
     */
    public static void loadLimitedLoopGif(final Context context, Object obj, final ImageView imageView, final int loopCount, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(obj)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; gifListener is never
                        // notified when the load fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            Field state = GifDrawable.class.getDeclaredField("state");
                            state.setAccessible(true);

                            Class gifState = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field frameLoaderField = gifState.getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);

                            Class frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderFiled = frameLoader.getDeclaredField("gifDecoder");
                            gifDecoderFiled.setAccessible(true);

                            Class gifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                            // Follows resource.state.frameLoader.gifDecoder; these are private
                            // Glide members, which is why each field was made accessible first.
                            Object gifDecoderObj = gifDecoderFiled.get(frameLoaderField.get(state.get(resource)));
                            Method method = gifDecoder.getDeclaredMethod("getDelay", int.class);
                            method.setAccessible(true);
                            // Glide itself stops the animation after this many loops; the timer
                            // below only estimates when that happens.
                            resource.setLoopCount(loopCount);
                            int duration = 0;
                            int frameCount = resource.getFrameCount();
                            // Example: 10 frames with a delay of 100 each give a duration of 1000,
                            // so with loopCount 2 the callback is posted after 1000 * 2 + 500 =
                            // 2500 ms.
                            for (int i = 0; i < frameCount; i++) {
                                int delay = (int) method.invoke(gifDecoderObj, i);
                                duration += delay;
                            }
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener != null) {
                                        gifListener.onAnimationEnd();
                                    }
                                }
                            }, duration * loopCount + 500);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide go on and place the drawable into imageView.
                        return false;
                    }
                })
                .into(imageView);
    }
    public interface GifListener{
        void onAnimationEnd();
    }

}
