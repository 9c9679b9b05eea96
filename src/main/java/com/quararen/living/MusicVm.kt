/*
 * Wraps a Room-backed repository so screens can list, page, search, add and delete music for the
 * current user. Each method runs one repository call inside launchCommon, reads the user id from
 * UserInfoManager at that moment, and passes only the result's data to the caller's
 * LifeCircleCallBack. The view model keeps no state of its own, so calls can be made in any order.
 * If a repository call throws, the rest of its block is skipped.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.MusicBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.room.RoomReposity
import com.galmeto.base.helper.UserInfoManager

class MusicVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /** 获取用户上传的音乐 */
    fun getUserUploadMusic(lifeCircleCallBack: LifeCircleCallBack<List<MusicBean>>, page: Int) {
        launchCommon({
            // The page number is sent as text, so page 2 goes out as "2"; the user id is read on
            // each call, so a change of user between calls is picked up.
            val musicResult = getRepo(RoomReposity::class.java).fetchMusicList(UserInfoManager.getUserIdtoString(), page.toString())
            // Only the data field reaches the caller; the rest of the repository's result object
            // is dropped.
            lifeCircleCallBack.onSuccess(musicResult.data)
        })
    }

    /** 搜索音乐列表 */
    fun getSearchMusicList(keyword: String, lifeCircleCallBack: LifeCircleCallBack<List<MusicBean>>) {
        launchCommon({
            val musicResult = getRepo(RoomReposity::class.java).searchMyMusic(UserInfoManager.getUserIdtoString(), keyword)
            lifeCircleCallBack.onSuccess(musicResult.data)
        })
    }

    /** 删除音乐 */
    fun deleteMusic(id: String, lifeCircleCallBack: LifeCircleCallBack<BaseBean>) {
        launchCommon({
            val delMusicResult = getRepo(RoomReposity::class.java).deleteMyMusic(UserInfoManager.getUserIdtoString(), id)
            // The toast comes only after deleteMyMusic returns, so a thrown error shows neither
            // the toast nor the callback.
            toast("删除成功")
            lifeCircleCallBack.onSuccess(delMusicResult.data)
        })
    }

    /** 获取热门音乐列表（分页） */
    fun getHotMusicList(page: Int, lifeCircleCallBack: LifeCircleCallBack<List<MusicBean>>) {
        launchCommon({
            // The hot-music list is still requested with the current user's id.
            val hotMusicResult = getRepo(RoomReposity::class.java).fetchHotMusicLibrary(UserInfoManager.getUserIdtoString(), page.toString())
            lifeCircleCallBack.onSuccess(hotMusicResult.data)
        })
    }

    /** 获取我的音乐列表 */
    fun getMyMusicList(page: Int, lifeCircleCallBack: LifeCircleCallBack<List<MusicBean>>) {
        launchCommon({
            val musicBeanList = getRepo(RoomReposity::class.java).fetchMyMusicLibrary(UserInfoManager.getUserIdtoString(), page.toString())
            lifeCircleCallBack.onSuccess(musicBeanList.data)
        })
    }

    /** 搜索热门音乐 */
    fun searchHotMusic(keyword: String, lifeCircleCallBack: LifeCircleCallBack<List<MusicBean>>) {
        launchCommon({
            // Same flow as getSearchMusicList, but against the hot-music search.
            val musicBeanList = getRepo(RoomReposity::class.java).searchHotMusic(UserInfoManager.getUserIdtoString(), keyword)
            lifeCircleCallBack.onSuccess(musicBeanList.data)
        })
    }

    /** 播放列表添加歌曲音乐 */
    fun addMusic(
        url: String,
        name: String,
        size: String,
        singer: String,
        uploader: String,
        lifeCircleCallBack: LifeCircleCallBack<BaseBean>
    ) {
        launchCommon({
            val sendMsgResult = getRepo(RoomReposity::class.java)
                .addMyMusic(UserInfoManager.getUserIdtoString(), url, name, size, singer, uploader)
            // The toast is shown before the caller's callback runs.
            toast("已添加至播放列表")
            lifeCircleCallBack.onSuccess(sendMsgResult.data)
        })
    }
}
