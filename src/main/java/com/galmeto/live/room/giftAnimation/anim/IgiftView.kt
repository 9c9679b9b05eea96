package com.galmeto.live.room.giftAnimation.anim

import com.galmeto.base.bean.GiftAnimationModel

/**
 * 一条礼物动画轨道：AnimationFactory 把礼物交给空闲的、或正在播同一礼物的轨道。
 */
interface IgiftView {
    fun isBusy(): Boolean

    fun accepts(gift: GiftAnimationModel): Boolean

    fun play(gift: GiftAnimationModel)

    /** Stops the track's animation and drops what it holds. */
    fun clear()
}
