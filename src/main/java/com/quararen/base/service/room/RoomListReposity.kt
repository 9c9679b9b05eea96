/*
 * Thin repository over RoomListService: each suspend method passes its single argument (or none)
 * to the matching apiService call from BaseReposity. It returns the response type unchanged, with
 * no null check or mapping.
 */
package com.quararen.base.service.room

import com.fenrinor.datasource.BaseReposity

open class RoomListReposity : BaseReposity<RoomListService>() {
    suspend fun getRadioRoomList() = apiService.fetchRadioRooms()
    /**
     * 获取房间热门主播
     */
    suspend fun getHotVoiceHosts(uid:String) = apiService.fetchHotVoiceHosts(uid)

    /**
     * 获取个人房间列表
     */
    suspend fun getPersonalRoomPage(page:String) = apiService.fetchPersonalRooms(page)

    /**
     * 获取房间标签列表
     */
    suspend fun getLabelRoomList(label:String) = apiService.fetchLabelRooms(label)

    /**
     * 获取房间收藏列表
     */
    suspend fun getCollectRoomList(page:String) = apiService.fetchCollectRooms(page)


}
