/*
 * Holds one hot-list item, either an ad view or a LiveModel, tagged TYPE_AUDIO or TYPE_AD so that
 * getItemType picks its layout.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmeto.base.bean.live.LiveModel

class MultipleHotAnchorBean(type: Int, val adView: View? = null, val liveModel: LiveModel? = null) :
    MultiItemEntity {


    companion object {
        const val TYPE_AUDIO = 0
        const val TYPE_AD = 1
    }

    val type: Int

    init {
        this.type = type
    }

    override fun getItemType(): Int = type

}
