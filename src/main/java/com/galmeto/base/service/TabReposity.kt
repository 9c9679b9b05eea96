/*
 * Wraps each TabService endpoint in a repository call that callers consume as an RxJava
 * Observable. Every method builds a SimpleDataSource whose requestFunc lambda calls the matching
 * apiService method with the arguments unchanged and in the same order. The lambda pipes that
 * result through one of two response filters, and the method returns what fetch() produces.
 * Single-object responses typed CommonParseModel go through onlyFilterHttpCode, while list
 * responses typed CommonListResult go through listOnlyFilterHttpCode. The methods share no state
 * beyond the apiService inherited from BaseReposity, so they can be called in any order.
 */
package com.galmeto.base.service

import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.room.BroadcastBean
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.bean.DrawFreeBean
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.HighRecomModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Open so subclasses can add endpoints; the TabService type argument fixes which interface
 * apiService exposes to the methods below.
 */
open class TabReposity : BaseReposity<TabService>() {

    /**
     * The service call sits inside the lambda rather than being made here, so no request is built
     * until SimpleDataSource invokes requestFunc.
     */
    fun activityCount(app:Int,uid:String ) : Observable<CommonParseModel<Any>>{
        return SimpleDataSource(requestFunc = {
            apiService.activityCount(app,uid).onlyFilterHttpCode()
        }).fetch()
    }

    /**
     * type and page are Strings and go out as the form fields of the same names, so a numeric page
     * must be converted by the caller.
     */
    fun broadcastList(type:String,page:String) : Observable<CommonListResult<BroadcastBean>>{
        return SimpleDataSource(requestFunc = {
            apiService.broadcastList(type,page).listOnlyFilterHttpCode()
        }).fetch()
    }

    fun clickLike(uid:String,id:String,type:Int ) : Observable<CommonParseModel<Any>>{
        return SimpleDataSource(requestFunc = {
            apiService.clickLike(uid,id,type).onlyFilterHttpCode()
        }).fetch()
    }

    fun drawPokerIsFree(uid:String ) : Observable<CommonParseModel<DrawFreeBean>>{
        return SimpleDataSource(requestFunc = {
            apiService.drawPokerIsFree(uid).onlyFilterHttpCode()
        }).fetch()
    }

    fun enterroom(uid:String,rid:String,secret:String) : Observable<CommonParseModel<NewEnterModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.enterroom(uid,rid,secret).onlyFilterHttpCode()
        }).fetch()
    }

    fun getBanner(uid:String) : Observable<CommonListResult<BannerModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getBanner(uid).listOnlyFilterHttpCode()
        }).fetch()
    }

    fun getCollectList(uid:String ) : Observable<CommonListResult<VoiceHostModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getCollectList(uid).listOnlyFilterHttpCode()
        }).fetch()
    }

    fun getCustomAnchorList(app:Int,uid:String,is_random:Int) : Observable<CommonListResult<CustomAnchorBean>>{
        return SimpleDataSource(requestFunc = {
            apiService.getCustomAnchorList(app,uid,is_random).listOnlyFilterHttpCode()
        }).fetch()
    }

    fun getDynamicData(uid:String,page:Int,type:Int ) : Observable<CommonListResult<DynamicBean>>{
        return SimpleDataSource(requestFunc = {
            apiService.getDynamicData(uid,page,type).listOnlyFilterHttpCode()
        }).fetch()
    }

    /**
     * All six arguments are Strings forwarded by position; swapping two, such as adminUid and
     * dellUid, would still compile but send each value under the other field name.
     */
    fun getGroupManageList(uid:String,adminUid:String,command:String,type:String,dellUid:String,cpi:String) : Observable<CommonListResult<MangerModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getGroupManageList(uid,adminUid,command,type,dellUid,cpi).listOnlyFilterHttpCode()
        }).fetch()
    }

    fun getLabelRoomList(label:Int ) : Observable<CommonListResult<VoiceHostModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getLabelRoomList(label).listOnlyFilterHttpCode()
        }).fetch()
    }

    fun getRecomList(app:String,uid:String,num:String,cpi:String) : Observable<CommonListResult<HighRecomModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getRecomList(app,uid,num,cpi).listOnlyFilterHttpCode()
        }).fetch()
    }

    /**
     * posi, limit and iscryptshow are taken as Strings, so any numeric paging values are formatted
     * by the caller and sent verbatim.
     */
    fun getRmLiveList(uid:String,posi:String,limit:String,iscryptshow:String,cpi:String) : Observable<CommonListResult<LiveModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getRmLiveList(uid,posi,limit,iscryptshow,cpi).listOnlyFilterHttpCode()
        }).fetch()
    }

    /**
     * The service returns one CommonParseModel of VoiceModel rather than a CommonListResult, so
     * the single-object filter is used here, not the list one.
     */
    fun getVoiceLiveList(uid:String ) : Observable<CommonParseModel<VoiceModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.getVoiceLiveList(uid).onlyFilterHttpCode()
        }).fetch()
    }

    fun getVoiceRankList(posi:Int,type:Int,tag:Int ) : Observable<CommonParseModel<RoomRankBean>>{
        return SimpleDataSource(requestFunc = {
            apiService.getVoiceRankList(posi,type,tag).onlyFilterHttpCode()
        }).fetch()
    }

    fun inviteList(uid:String ) : Observable<CommonListResult<LiveModel>>{
        return SimpleDataSource(requestFunc = {
            apiService.inviteList(uid).listOnlyFilterHttpCode()
        }).fetch()
    }

    /**
     * type is a String here, unlike the Int type taken by clickLike; the reply carries an untyped
     * Any payload.
     */
    fun setFollow(uid:String,followuid:String,type:String,rename:String) : Observable<CommonParseModel<Any>>{
        return SimpleDataSource(requestFunc = {
            apiService.setFollow(uid,followuid,type,rename).onlyFilterHttpCode()
        }).fetch()
    }


}
