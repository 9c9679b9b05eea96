/*
 * Holds message text, the server receive timestamp and an offline flag, which default to an empty
 * string, zero and false.
 */
package com.quararen.rtm.adapter

class RtmMessageWrap(
    text: String = "",
    serverReceivedTs: Long = 0L,
    offlineMessage: Boolean = false
) {
    val text = text
    val serverReceivedTs = serverReceivedTs
    val offlineMessage = offlineMessage
}
