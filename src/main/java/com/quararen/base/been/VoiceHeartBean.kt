/*
 * Wraps a list of VoiceHear items in a single data holder.
 */
package com.quararen.base.been

data class VoiceHeartBean (
    val list: List<VoiceHear>
)
