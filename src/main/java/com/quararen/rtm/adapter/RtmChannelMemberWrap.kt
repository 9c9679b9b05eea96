/*
 * Carries a channel member's userId, which is the only value stored as a property.
 */
package com.quararen.rtm.adapter

class RtmChannelMemberWrap(userId : String,channelId: String) {
    val userId = userId
}
