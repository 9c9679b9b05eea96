/*
 * A draggable small-window container. When parentWindType returns 23, it steals a touch from its
 * children once the finger moves more than 20 pixels, then moves itself by changing its
 * translation. It skips any step that would push its edges past the screen size reported by
 * PalyerUtil. downX/downY are shared by onInterceptTouchEvent and onTouchEvent, and they are
 * refreshed on each move so every step applies only the delta since the last event. It also
 * remembers findViewById results by id.
 */
package com.fenrinor.player.video.floating

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.fenrinor.player.utils.LogUtil
import com.fenrinor.player.utils.PalyerUtil
import kotlin.math.abs

/**
 * 描述:可拖动的小窗容器
 */
class TinyFloatView : FrameLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context!!, attrs, defStyleAttr
    )

    private var downX = 0f
    private var downY = 0f
    /**
     * Adds to the translation rather than changing layout position, so resetTranslation returns
     * the view to where layout placed it.
     */
    private fun moveBy(dx: Float, dy: Float) {
        if (dx == 0f && dy == 0f) {
            return
        }
        translationX = translationX + dx
        translationY = translationY + dy
    }

    fun resetTranslation() {
        translationX = 0f
        translationY = 0f
    }

    /**
     * DOWN only records raw screen coordinates and does not intercept, so taps still reach the
     * children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.rawX
            downY = ev.rawY
            return super.onInterceptTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            //父窗口类型为23时可拖动
            if (parentWindType?.invoke() == 23) {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                // Example: the finger moves 25 px right of the down point, so abs(dx) is 25, which
                // is over 20, and the stream is intercepted. downX is not reset here, so the first
                // MOVE in onTouchEvent applies the whole 25 px.
                return (abs(dx) > 20 || abs(dy) > 20)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Set by the owner. If it is null or returns any value other than 23, both interception and
     * dragging are off.
     */
    var parentWindType: (() -> Int)? = null
    /**
     * Only logs the sizes; measuring is left to FrameLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        LogUtil.log("   TinyFloatView onMeasure" + heightSize + "    w" + widthSize)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (parentWindType?.invoke() == 23) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning true on DOWN claims the gesture, so the following MOVE events are
                    // delivered here.
                    downX = event.rawX;downY = event.rawY
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    // 获取屏幕的宽度和高度
                    val screenWidth = PalyerUtil.getScreenWidth(context)
                    val screenHeight = PalyerUtil.getScreenHeight(context)
                    //更新按下时的x和y坐标
                    downX = event.rawX;downY = event.rawY
                    // A step is applied only if both axes stay in range. x and y already include
                    // translation, so the checks use the view's current offset within its parent.
                    if (x + dx < 0) {
                    } else if (x + dx + width > screenWidth) {

                    } else {
                        if (y + dy < 0) {
                        } else if (y + dy + height > screenHeight) {

                        } else {
                            moveBy(dx, dy)
                        }
                    }
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(idRes: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[idRes] ?: findViewById<View?>(idRes).also { cache[idRes] = it }
    }

    fun clearCache() {
        viewCache?.clear()
    }
}
