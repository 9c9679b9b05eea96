/*
 * Loads a remote image for use inside a TextView's text. loadDrawable returns a square URLDrawable
 * right away and starts an ImageGetterAsyncTask that fetches the bitmap off the main thread. When
 * the task finishes, it resizes that same URLDrawable to the image's aspect ratio, gives it the
 * bitmap and invalidates the TextView so the text redraws.
 */
package com.elnoren.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quararen.base.R
import com.quararen.base.utils.URLDrawable

class URLImageParser(
    mTextView: TextView,
    mContext: Context,
    mImageSize: Int
) {
    private val textView: TextView = mTextView

    private val context: Context = mContext
    private val imageSize: Int = mImageSize


    fun loadDrawable(source: String): Drawable {
        val d = URLDrawable()
        d.setBounds(0, 0, imageSize, imageSize)
        ImageGetterAsyncTask(context, source, d).execute(textView)
        return d
    }


    inner class ImageGetterAsyncTask(
        private val context: Context,
        private val source: String,
        urlDrawable: URLDrawable
    ) : AsyncTask<TextView, Void, Bitmap>() {
        private val urlDrawable: URLDrawable
        private var textView: TextView? = null
        override fun doInBackground(vararg params: TextView): Bitmap? {
            textView = params[0]
            return try {
                // get() blocks the background thread until Glide delivers the bitmap at imageSize
                // square. Any exception falls back to decoding the bundled base_default drawable
                // instead.
                Glide.with(context).asBitmap()
                    .load(source)
                    .placeholder(R.drawable.base_default)
                    .into(imageSize, imageSize).get()
            } catch (e: java.lang.Exception) {
                BitmapFactory.decodeResource(context.resources, R.drawable.base_default)
            }
        }

        override fun onPostExecute(bitmap: Bitmap) {
            try {

                // Height stays at imageSize and width follows the aspect ratio. For example,
                // imageSize 100 with a 200x100 bitmap gives a ratio of 2.0 and bounds 0,0,200,100.
                val ratio = 1.0f * bitmap.width / bitmap.height
                val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
                drawable.setBounds(0, 0, (imageSize * ratio).toInt(), imageSize)
                urlDrawable.setBounds(0, 0, (imageSize * ratio).toInt(), imageSize)
                urlDrawable.setDrawable(drawable)
                urlDrawable.invalidateSelf()
                textView!!.invalidate()
            } catch (ignored: Exception) {
            }
        }

        init {
            this.urlDrawable = urlDrawable
        }
    }
}
