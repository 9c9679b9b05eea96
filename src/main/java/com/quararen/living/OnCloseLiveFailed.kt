package com.quararen.living

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import kotlinx.coroutines.CoroutineScope

/**
 * Only clears AudioRoomManager.isSelfCloseLive, whatever exception and scope are passed.
 */
internal suspend fun onCloseLiveFailed(scope: CoroutineScope, e: Exception) {
    AudioRoomManager.isSelfCloseLive = false
}
