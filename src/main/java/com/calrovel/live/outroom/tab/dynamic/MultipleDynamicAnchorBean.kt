/*
 * Holds one feed entry, either a post or a prebuilt ad view, and reports its type constant as the
 * item type the adapter uses to pick a layout.
 */
package com.calrovel.live.outroom.tab.dynamic

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmeto.base.bean.DynamicBean

class MultipleDynamicAnchorBean constructor(
    val type: Int,
    val adView: View? = null,
    val dynamicBean: DynamicBean? = null
) :
    MultiItemEntity {

    companion object {
        const val TYPE_DYNAMIC = 0
        const val TYPE_AD = 1
    }

    override fun getItemType(): Int {
        return type
    }
}
