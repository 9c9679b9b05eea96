package com.calrovel.live.outroom.tab.dynamic

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quararen.ut.ViewUtil

/** Spacing of the dynamic list: a margin on each side and a gap below every card. */
class GridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = ViewUtil.dp2px(8f)
        outRect.left = space
        outRect.right = space
        outRect.bottom = space
    }
}
