/*
 * Pairs a VoiceChanger with a mutable isSelect flag that starts false; type has no default.
 */
package com.quararen.base.been.room

import com.quararen.audiortc.VoiceChanger

data class VoiceTypeBean(var isSelect: Boolean = false, var type: VoiceChanger)
