/*
 * Wraps either an ad view or an anchor as a list row. Its type, TYPE_AD or TYPE_ANCHOR, is
 * reported through getItemType so a multi-item adapter can tell rows apart.
 */
package com.calrovel.live.outroom.find

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmeto.base.bean.CustomAnchorBean

/**
 * 寻找TA列表数据
 */
class MultipleAnchorCardBean constructor(
        private val type: Int,
        val adView: View? = null,
        val anchorBean: CustomAnchorBean? = null
) : MultiItemEntity {
    fun getType(): Int {
        return type;
    }

    override fun getItemType(): Int {
        return type
    }

    companion object {
        const val TYPE_AD = 0
        const val TYPE_ANCHOR = 1
    }
}
