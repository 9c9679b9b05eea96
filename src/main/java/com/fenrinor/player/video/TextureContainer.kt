/*
 * A FrameLayout that remembers findViewById results by id in a lazily created map until clearCache
 * is called.
 */
package com.fenrinor.player.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class TextureContainer :FrameLayout{
    private var viewCache: HashMap<Int, View?>? = null
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context,attrs)
    fun findCachedView(idRes: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A null lookup result reads back as a miss, so findViewById is retried on every call
        // until a view is found.
        return cache[idRes] ?: findViewById<View?>(idRes).also { cache[idRes] = it }
    }
    fun clearCache() {
        viewCache?.clear()
    }
}
