/*
 * Receives one channel's events: messages together with their sender, members joining and leaving,
 * attribute updates and member counts.
 */
package com.quararen.rtm.adapter

interface RtmChannelListenerWrap {

    fun onMessageReceived(message: RtmMessageWrap, fromMember: RtmChannelMemberWrap)
    fun onMemberJoined(member: RtmChannelMemberWrap)
    fun onMemberLeft(member: RtmChannelMemberWrap)
    fun onAttributesUpdated(attributes: MutableList<out RtmChannelAttributeWrap>)
    fun onMemberCountUpdated(count: Int)

}
