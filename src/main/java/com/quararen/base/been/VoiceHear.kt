/*
 * Immutable pairing of a face string with the user_id it belongs to.
 */
package com.quararen.base.been

data class VoiceHear(
    val face: String,
    val user_id: Int
)
