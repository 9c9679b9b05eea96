/*
 * Retrofit interface declaring two suspend GET endpoints under heartbeat2010; the card list sends
 * its page number as the page query parameter.
 */
package com.quararen.base.service.voice

import com.quararen.base.been.VoiceHeartBean
import com.quararen.base.been.VoiceHeartCardBean
import com.galmeto.annotation.AutoApi
import retrofit2.http.GET
import retrofit2.http.Query

interface VoiceService {
    @GET("heartbeat2010/voice_user_list")
    @AutoApi
    suspend fun getVoiceUserList():VoiceHeartBean?

    @GET("heartbeat2010/voice_card_list")
    @AutoApi
    suspend fun getVoiceCardList(@Query("page")page:Int):VoiceHeartCardBean?
}
