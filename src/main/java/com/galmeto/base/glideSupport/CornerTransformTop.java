/*
 * Crops a Glide bitmap around its centre to the aspect ratio of the requested output size. It then
 * draws the crop with rounded corners and repaints as square each corner whose Gravity bits are
 * set. The constructor takes Glide's shared bitmap pool. transform uses that pool to get the
 * result bitmap and, through BitmapResource, to give it back when the resource is released.
 */
package com.galmeto.base.glideSupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CornerTransformTop implements Transformation<Bitmap> {
    private BitmapPool mBitmapPool;
    /**
     * Corner radius measured against the requested output size; transform rescales it to the
     * cropped bitmap before drawing.
     */
    private float radius;
    /**
     * Gravity bit mask that picks which corners stay square. For example, Gravity.TOP alone leaves
     * all four corners rounded, because no corner test also finds the LEFT or RIGHT bits, while
     * Gravity.FILL holds every bit and squares all four.
     */
    private int gravity;

    public CornerTransformTop(Context context, float radius, int gravity) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.gravity = gravity;
    }

    /**
     * A corner test passes only when gravity contains every bit of both Gravity masks.
     */
    private boolean isLeftTop(){
        return (gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP;
    }

    private boolean isRightTop(){
        return (gravity & Gravity.RIGHT) == Gravity.RIGHT && (gravity & Gravity.TOP) == Gravity.TOP;
    }

    private boolean isLeftBottom(){
        return (gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
    }

    private boolean isRightBottom(){
        return (gravity & Gravity.RIGHT) == Gravity.RIGHT && (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(
            @NonNull Context context,
            @NonNull Resource<Bitmap> resource,
            int outWidth,
            int outHeight) {

        Bitmap source = resource.get();

        int finalWidth, finalHeight;
        // The crop keeps the output aspect ratio and is as large as the source allows. For
        // example, a 1000x800 source with 300x200 output gives height 200/300*1000 = 666 at the
        // full width of 1000.
        if (outWidth > outHeight) {//width is bigger.
            finalHeight = (int) (outHeight * 1.0f/outWidth * source.getWidth());
            finalWidth = source.getWidth();
            // When the full-width crop is taller than the source, the height is fitted instead. A
            // 1000x500 source with 300x200 output first gives 666, which is over 500, so the crop
            // becomes 750x500.
            if(finalHeight > source.getHeight()){
                finalHeight = source.getHeight();
                finalWidth = (int) (outWidth * 1.0f/outHeight * source.getHeight());
            }
        } else if (outWidth < outHeight) {//height is bigger.
            finalWidth = (int) (outWidth * 1.0f/ outHeight * source.getHeight());
            finalHeight = source.getHeight();
            if(finalWidth > source.getWidth()){
                finalWidth = source.getWidth();
                finalHeight = (int) (outHeight * 1.0f/outWidth * source.getWidth());
            }
        } else {
            // Equal output sides give the largest square the source can hold.
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }
        // scale the radius from the output size to the cropped bitmap size
        float radius = this.radius * finalHeight * 1.0f / outHeight;
        // With a 666-high crop and output height 200, a radius of 10 becomes about 33.3. The
        // bitmap comes from the pool at the crop size, and a new ARGB_8888 bitmap is made only
        // when the pool yields null.
        Bitmap result = mBitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(finalWidth,finalHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the surplus on each axis centres the crop; a 750x500 crop of a 1000x500 source
        // shifts the shader 125 pixels left.
        int dx = (source.getWidth() - finalWidth) / 2;
        int dy = (source.getHeight() - finalHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The rounded rectangle covers the whole result, so every corner starts rounded.
        canvas.drawRoundRect(rectF, radius,radius,paint);

        // fill the selected corners square again
        if(isLeftTop()){
            // Each square uses the same shader paint, so it repaints source pixels over the
            // rounded cut of that corner; squares are radius by radius in crop pixels.
            canvas.drawRect(0f,0f, radius,radius,paint);
        }
        if(isRightTop()){
            canvas.drawRect(canvas.getWidth()- radius,0f, canvas.getWidth(),radius,paint);
        }
        if(isLeftBottom()){
            canvas.drawRect(0f,canvas.getHeight() - radius, radius, canvas.getHeight(),paint);
        }
        if(isRightBottom()){
            canvas.drawRect(canvas.getWidth()- radius,canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(),paint);
        }
        // The wrapper hands the bitmap back to the same pool once Glide releases the resource.
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

}
