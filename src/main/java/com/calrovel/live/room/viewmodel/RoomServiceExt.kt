/*
 * Builds signed JSON request bodies: the caller's string map gains token, channel and app type, is
 * signed with Md5.sign, and is serialized by Gson under a JSON media type.
 */
package com.calrovel.live.room.viewmodel

import com.google.gson.Gson
import com.calrovel.live.application.AppConfig
import com.calrovel.live.utils.Md5
import com.galmeto.base.helper.UserInfoManager
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RoomServiceExt {
    companion object {
         fun getMediaType(): MediaType? {
            return mediaType
        }

        private val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        fun getRequestBody(params : HashMap<String , String>): RequestBody {
            // Writes into the caller's map, replacing any same-named keys it held.
            params["token"] = UserInfoManager.getToken()
            params["tune"] = AppConfig.channel
            params["app"] = AppConfig.appType + ""
            // Computed after the three added keys, so they are part of the signed map.
            params["_sign"] = Md5.sign(params)

            return RequestBody.create(
                getMediaType(), Gson().toJson(params)
            )
        }

    }
}
