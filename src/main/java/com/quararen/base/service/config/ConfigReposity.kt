/*
 * Suspend wrappers that pass each configuration request unchanged to the ConfigService that
 * BaseReposity exposes as apiService. Each returns that call's parsed result, and any exception
 * from the call propagates to the caller. No state is kept between calls, so they may run in any
 * order.
 */
package com.quararen.base.service.config

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.AdvertBean
import com.quararen.base.been.BannerBean
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.VersionBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.im.EmojiBean
import com.quararen.base.been.im.EmojiGroupBean

class ConfigReposity:BaseReposity<ConfigService>() {

    suspend fun autoLogin(type:String):LoginModel {
        return apiService.autoLogin(type)
    }

    suspend fun loadAdverts(type:String):List<AdvertBean>{
        return apiService.loadAdverts(type)
    }

    /**
     * This wrapper reaches the info/banner_other endpoint. loadRadioBanners below uses a separate
     * endpoint that also takes a position.
     */
    suspend fun loadBanners(type:String): List<BannerBean> {
        return apiService.loadOtherBanners(type)
    }

    /**
     * url becomes the whole request path without escaping, so it may span several path segments.
     */
    suspend fun fetchUrl(url:String):IMDevelopBean{
        return apiService.fetchUrl(url)
    }

    suspend fun checkVersion(pkg:String,type:String):VersionBean{
        return apiService.checkVersion(pkg,type)
    }

    suspend fun loadPersonalEmojis():EmojiBean{
        //chat2004/personal_emoji_list
        return apiService.loadPersonalEmojis()
    }

    suspend fun loadRadioBanners(type:String,position:String):List<BannerBean>{
        return apiService.loadRadioBanners(type,position)
    }

    suspend fun loadEmojiGroups():CommonListResult<EmojiGroupBean>{
        return apiService.loadEmojiGroups()
    }

    /**
     * The agreement comes back as a plain String rather than as a bean.
     */
    suspend fun loadPrivacyAgreement(type:String,kind:String):String{
        return apiService.loadPrivacyAgreement(type, kind)
    }

    /**
     * Takes no parameters and returns the Boolean straight from the response.
     */
    suspend fun isRoomTypeCut():Boolean {
        return apiService.isRoomTypeCut()
    }
}
