/*
 * Groups a room id, an agora_token and a channel id as three read-only strings.
 */
package com.quararen.base.been.room

data class CreateChatBean(
    val room_id: String,
    val agora_token: String,
    val channel_id: String
)
