package com.quararen.rtm.adapter

/**
 * One channel attribute as channel listeners receive it, free of io.agora.rtm types.
 */
class RtmChannelAttributeWrap(val key: String, val value: String, val lastUpdateUserId: String, val lastUpdateTs: Long)
