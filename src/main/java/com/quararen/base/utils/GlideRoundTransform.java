/*
 * A Glide bitmap transformation that center-crops each bitmap to the requested size and then
 * redraws it with rounded corners. transform passes the result of TransformationUtils.centerCrop
 * to roundCorners, which paints it through a BitmapShader into an ARGB_8888 bitmap of the same
 * size, taken from the pool or newly created.
 */
package com.quararen.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 加载圆角
 */

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius handed to drawRoundRect; the constructor's int argument is stored here
     * unchanged, and it is 4 by default.
     */
    private float radius = 0f;

    public GlideRoundTransform (Context context) {
        this(context, 4);
    }

    public GlideRoundTransform (Context context, int dp) {
        radius = dp;
    }


    private Bitmap roundCorners (BitmapPool pool, Bitmap bitmap) {

        if (bitmap == null) {
            return null;

        }
        // Reuses a pooled bitmap of matching size and config when one is available, and creates a
        // new one otherwise.
        Bitmap target = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        // CLAMP tiling over a rect exactly the bitmap's size fills the round rect with the source
        // pixels one to one; only the corners outside the curve are left undrawn.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return target;

    }

    @Override
    public void updateDiskCacheKey (MessageDigest messageDigest) {
    }

    @Override
    protected Bitmap transform (
        BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    public String getCacheKey () {
        // E.g. a radius of 4 gives "com.quararen.base.utils.GlideRoundTransform4".
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }
}
