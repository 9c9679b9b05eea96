/*
 * Converts Agora RTM SDK message, channel attribute and channel member objects into the wrapper
 * types that this package's listeners receive.
 */
package com.quararen.rtm.agro

import com.quararen.rtm.adapter.RtmChannelAttributeWrap
import com.quararen.rtm.adapter.RtmChannelMemberWrap
import com.quararen.rtm.adapter.RtmMessageWrap
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage

/**
 * [RtmMessage] to [RtmMessageWrap]
 */
fun RtmMessage.toMessageWrap() : RtmMessageWrap{
    return RtmMessageWrap(
        text = text,
        serverReceivedTs = serverReceivedTs,
        offlineMessage = isOfflineMessage
    )
}

fun RtmChannelAttribute.toAttributeWrap() : RtmChannelAttributeWrap {
    // A null lastUpdateUserId from the SDK is mapped to an empty string, so the wrapper never
    // receives null for that field.
    return RtmChannelAttributeWrap(
        key = key,
        value = value,
        lastUpdateUserId = lastUpdateUserId ?: "",
        lastUpdateTs = lastUpdateTs
    )
}

fun RtmChannelMember.toMemberWrap() : RtmChannelMemberWrap{
    // channelId is passed along, but the wrapper keeps only userId.
    return RtmChannelMemberWrap(
        userId = userId,
        channelId = channelId
    )
}
