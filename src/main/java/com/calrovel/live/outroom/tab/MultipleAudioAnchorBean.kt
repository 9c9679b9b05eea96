/*
 * Holds one list item, either an ad view or a VoiceHostModel, with type 0 or 1 returned by
 * getItemType to choose its layout.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmeto.base.bean.live.VoiceHostModel

class MultipleAudioAnchorBean(type: Int, val adView: View? = null, val voiceHostModel: VoiceHostModel? = null) :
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
