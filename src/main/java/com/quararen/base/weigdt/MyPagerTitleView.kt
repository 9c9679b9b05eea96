/*
 * Pager title for MagicIndicator's common navigator. It swaps the text size between selectSize and
 * unSelectSize on selection and forces side margins while measuring.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MyPagerTitleView(context: Context?) : SimplePagerTitleView(context) {
    /**
     * Both sizes default to 16, so selection changes no size until a caller sets different values.
     * TextView reads them as sp.
     */
    var selectSize = 16f
    var unSelectSize = 16f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        isSelected = true
        textSize = selectSize
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        isSelected = false
        textSize = unSelectSize
    }

    /**
     * The parent must supply LinearLayout.LayoutParams, or the cast throws. Each pass converts
     * 26dp to pixels with UIUtil.dip2px for both side margins. Assigning layoutParams back
     * requests another layout pass, so the margins take effect.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val param = layoutParams as LinearLayout.LayoutParams
        param.leftMargin = UIUtil.dip2px(context, 26.0)
        param.rightMargin = UIUtil.dip2px(context, 26.0)
        layoutParams = param
    }

    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        return viewCache!![id] ?: run {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
