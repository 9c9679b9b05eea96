/*
 * Declares the messaging client contract: login and logout, peer and channel messages, creating
 * and leaving channels, a client-wide listener, and teardown. Operation results arrive through
 * RtmResultCallback, and channel events arrive through the RtmChannelListenerWrap passed to
 * createChannel.
 */
package com.quararen.rtm

import com.quararen.rtm.adapter.RtmChannelListenerWrap
import com.quararen.rtm.adapter.RtmClientListenerWrap
import com.quararen.rtm.adapter.RtmResultCallback

interface Rtm {

    /**
     * 登录
     */
    fun login(userId : String,token: String? = null)

    fun logout(userId: String,callback : RtmResultCallback<Unit>?)

    /**
     * 发点对点消息
     */
    fun sendPeerMessage(peerId : String,message : String,callback: RtmResultCallback<Unit>?)

    fun sendChannelMsg(channelId: String,message: String,callback: RtmResultCallback<Unit>?)

    fun createChannel(channelId: String,listener: RtmChannelListenerWrap) : Boolean

    fun levelChannel(channelId: String,callback: RtmResultCallback<Unit>?)

    /**
     * 设置事件监听
     */
    fun setClientListener(listener: RtmClientListenerWrap)

    /**
     * 注销 rtm
     */
    fun destroy()
}
