/*
 * PagerSnapHelper does the snapping, while selectedPos links the two reporting paths:
 * onLayoutCompleted fills it once from the first child, and each idle scroll compares the snapped
 * view's position with it to report the old page destroyed and the new one reloaded. The single
 * contentView is re-parented into whichever item view is current.
 */
package com.fenrinor.asbroom.weight

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a RecyclerView one full item at a time. When a page settles it moves the shared content
 * view into that page and reports it through IreloadInterface; the first layout reports -1000 so
 * the caller selects its current position.
 */
class PagerLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {

    interface IreloadInterface {
        fun onReloadPage(pos: Int, scrollPos: Int, isBottom: Boolean, itemView: View?)
        fun onDestroyPage(isNext: Boolean, pos: Int, itemView: View?)
    }

    private val snapHelper = PagerSnapHelper()
    private var contentView: ViewGroup? = null
    private var reloadInterface: IreloadInterface? = null
    /**
     * NO_POSITION means no page is chosen yet; nothing resets it, so the -1000 report happens once
     * per manager.
     */
    private var selectedPos = RecyclerView.NO_POSITION

    fun setReloadInterface(contentView: ViewGroup?, reloadInterface: IreloadInterface) {
        this.contentView = contentView
        this.reloadInterface = reloadInterface
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // A RecyclerView holds one fling listener and attachToRecyclerView throws
        // IllegalStateException when one is already set, so attaching is skipped then.
        if (view.onFlingListener == null) {
            snapHelper.attachToRecyclerView(view)
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // An empty adapter lays out no children, so the first report waits for a layout that
        // produces one.
        if (selectedPos == RecyclerView.NO_POSITION && childCount > 0) {
            val view = getChildAt(0)!!
            selectedPos = getPosition(view)
            moveContent(view)
            reloadInterface?.onReloadPage(-1000, selectedPos, selectedPos == itemCount - 1, view)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Dragging and settling are ignored; only a page at rest is reported.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val view = snapHelper.findSnapView(this) ?: return
        val pos = getPosition(view)
        // A swipe that snaps back to the same page reports nothing.
        if (pos == selectedPos) {
            return
        }
        val old = selectedPos
        // Example: moving from position 3 to 4 gives onDestroyPage(true, 3, view of 3); the view
        // is null if position 3 is no longer laid out.
        reloadInterface?.onDestroyPage(pos > old, old, findViewByPosition(old))
        selectedPos = pos
        moveContent(view)
        reloadInterface?.onReloadPage(pos, pos, pos == itemCount - 1, view)
    }

    private fun moveContent(itemView: View) {
        val content = contentView ?: return
        // Only a ViewGroup item can host the content, and re-adding it to its current parent is
        // skipped.
        if (itemView !is ViewGroup || content.parent === itemView) {
            return
        }
        (content.parent as? ViewGroup)?.removeView(content)
        itemView.addView(content)
    }
}
