/*
 * Forwards the two voice list requests to the inherited apiService and returns each nullable
 * response unchanged.
 */
package com.quararen.base.service.voice

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.VoiceHeartBean
import com.quararen.base.been.VoiceHeartCardBean

open class VoiceReposity: BaseReposity<VoiceService>() {
    suspend fun getVoiceUserList(): VoiceHeartBean? {
        return  apiService.getVoiceUserList()
    }

    /**
     * Page is passed through unchecked.
     */
    suspend fun getVoiceCardList(page:Int): VoiceHeartCardBean? {
        return  apiService.getVoiceCardList(page)
    }
}
