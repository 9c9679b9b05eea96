/*
 * Wraps a list view in a new FrameLayout at the same place in its parent and stacks a hidden empty
 * layer over it. The layer is built in code from an icon and two texts. register must run first,
 * and the view must already have a parent. Until then, or if it had none, the show methods change
 * nothing, because the view fields are still null. showEmptyWithIcon fills the layer and hides the
 * list; showStatus with 0 reverses that.
 */
package com.quararen.base.utils

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shows a list's empty state in place of the list: register(view) puts the view in a frame with a
 * hidden empty layer (icon, title, subtitle); showEmpty/showEmptyWithIcon show that layer,
 * showStatus/showContent show the list again.
 */
class LoadHelper {

    private var content: View? = null
    private var emptyLayer: LinearLayout? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    fun register(view: View) {
        val parent = view.parent as? ViewGroup ?: return
        val context = view.context
        // Index and layout params are read before the removal, so the frame takes the view's slot
        // and size in the parent.
        val index = parent.indexOfChild(view)
        val params = view.layoutParams
        parent.removeViewAt(index)
        val frame = FrameLayout(context)
        frame.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        iconView = ImageView(context)
        titleView = TextView(context).apply { gravity = Gravity.CENTER }
        subtitleView = TextView(context).apply { gravity = Gravity.CENTER }
        emptyLayer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            visibility = View.GONE
            addView(iconView)
            addView(titleView)
            addView(subtitleView)
        }
        // Added after the list, so the layer draws above it.
        frame.addView(emptyLayer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        parent.addView(frame, index, params)
        content = view
    }

    fun showEmpty(iconRes: Int, title: String) {
        showEmptyWithIcon(title, null, iconRes, null)
    }

    @JvmOverloads
    fun showEmptyWithIcon(title: String, subtitle: String?, iconRes: Int = 0, titleColor: String? = null) {
        iconView?.run {
            if (iconRes != 0) setImageResource(iconRes)
            // An icon res of 0 hides the icon and leaves any earlier image in place.
            visibility = if (iconRes != 0) View.VISIBLE else View.GONE
        }
        titleView?.run {
            text = title
            // A string such as "#333333" sets the color; null keeps the current one, and an
            // unparseable string makes Color.parseColor throw IllegalArgumentException.
            if (titleColor != null) setTextColor(Color.parseColor(titleColor))
        }
        subtitleView?.run {
            text = subtitle ?: ""
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // INVISIBLE rather than GONE, so the list keeps its size in the frame.
        content?.visibility = View.INVISIBLE
        emptyLayer?.visibility = View.VISIBLE
    }

    /** Shows the list again (status 0: content). */
    fun showStatus(status: Int) {
        // Any status other than 0 leaves both layers as they are.
        if (status == STATUS_CONTENT) {
            emptyLayer?.visibility = View.GONE
            content?.visibility = View.VISIBLE
        }
    }

    fun showContent(status: Int) = showStatus(status)

    companion object {
        const val STATUS_CONTENT = 0
    }
}
