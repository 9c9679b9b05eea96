/*
 * Pager title for MagicIndicator's common navigator. It marks the selected tab with bold text and
 * selectSize, and reverts to normal weight and unSelectSize when deselected.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Typeface
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class MyCommonTitleView(context: Context?) : SimplePagerTitleView(context) {
    /**
     * Both sizes default to 16, so unless a caller changes them only the weight differs. TextView
     * treats these values as sp.
     */
    var selectSize = 16f
    var unSelectSize = 16f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // Keeps the view's selected state in step with the indicator so state-based drawables and
        // colors follow.
        isSelected = true
        textSize = selectSize
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        isSelected = false
        textSize = unSelectSize
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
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
