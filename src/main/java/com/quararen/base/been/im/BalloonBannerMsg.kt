/*
 * Wraps a BalloonBanner in a MsgBean subclass, fixed at construction.
 */
package com.quararen.base.been.im

class BalloonBannerMsg(val balloonBanner: BalloonBanner) : MsgBean()
