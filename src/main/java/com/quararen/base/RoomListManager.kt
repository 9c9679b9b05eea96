/*
 * Keeps an ordered list of chat rooms that can be moved through, plus the index of the room in
 * use. The hot, girl, boy and emotion lists are read here but never filled. selectRoom joins them
 * into roomList in an order set by room type and points currentPos at the requested room. When
 * isHome is false, selectRoom instead shrinks roomList to that one room. getCurrentRoom and
 * findRoom only read roomList, so one of the two filling paths must have run before them.
 */
package com.quararen.base

import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo

object RoomListManager {
    /**
     * Index into roomList of the room in use. selectRoom and resetRoomList set it, and
     * getCurrentRoom reads it.
     */
    var currentPos = 0

    var prevPos = 0

    /**
     * Created on first access. It holds either the merged sequence from selectRoom or the single
     * room from resetRoomList.
     */
    val roomList: ArrayList<ChatRoomInfo> by lazy { ArrayList<ChatRoomInfo>() }
    val hotRoomList: ArrayList<ChatRoomInfo> by lazy { ArrayList<ChatRoomInfo>() }
    val girlRoomList: ArrayList<ChatRoomInfo> by lazy { ArrayList<ChatRoomInfo>() }
    val boyRoomList: ArrayList<ChatRoomInfo> by lazy { ArrayList<ChatRoomInfo>() }
    val emotionRoomList: ArrayList<ChatRoomInfo> by lazy { ArrayList<ChatRoomInfo>() }

    /**
     * The lookup depends on a RoomSession comparing equal to a ChatRoomInfo element. When nothing
     * matches, indexOf gives -1 and roomList[-1] throws IndexOutOfBoundsException.
     */
    fun findRoom(roomSession: RoomSession): ChatRoomInfo {
        val pos = roomList.indexOf(roomSession)
        return roomList[pos]
    }

    /**
     * Throws when roomList is empty or currentPos lies past its end.
     */
    fun getCurrentRoom(): ChatRoomInfo {
        return roomList[currentPos]
    }

    fun resetRoomList(chatRoomInfo: ChatRoomInfo) {
        roomList.clear()
        roomList.add(chatRoomInfo)
        currentPos = 0
    }


    fun selectRoom(isHome: Boolean, roomType: String, roomId: String) {
        // Rebuilds only when the audio room is in its default status or a different room is
        // requested. Short-circuiting skips reading roomList[currentPos] in the default status; in
        // any other status, roomList must hold an element at currentPos.
        if ((AudioRoomManager.roomStatus == RoomStatus.status_default) || (roomId != roomList[currentPos].roomId)) {
            if (isHome) {
                roomList.clear()

                // the list matching the room type goes first, the others follow
                when (roomType) {
                    "7" -> {
                        if (!girlRoomList.isNullOrEmpty()) {
                            roomList.addAll(girlRoomList)
                        }
                        if (!boyRoomList.isNullOrEmpty()) {
                            roomList.addAll(boyRoomList)
                        }
                        if (!emotionRoomList.isNullOrEmpty()) {
                            roomList.addAll(emotionRoomList)
                        }
                        if (!hotRoomList.isNullOrEmpty()) {
                            roomList.addAll(hotRoomList)
                        }
                    }
                    "8" -> {
                        // For type "8" the order is boy, emotion, hot, girl, so the requested
                        // category comes first.
                        if (!boyRoomList.isNullOrEmpty()) {
                            roomList.addAll(boyRoomList)
                        }
                        if (!emotionRoomList.isNullOrEmpty()) {
                            roomList.addAll(emotionRoomList)
                        }
                        if (!hotRoomList.isNullOrEmpty()) {
                            roomList.addAll(hotRoomList)
                        }
                        if (!girlRoomList.isNullOrEmpty()) {
                            roomList.addAll(girlRoomList)
                        }
                    }
                    "9" -> {
                        if (!emotionRoomList.isNullOrEmpty()) {
                            roomList.addAll(emotionRoomList)
                        }
                        if (!hotRoomList.isNullOrEmpty()) {
                            roomList.addAll(hotRoomList)
                        }
                        if (!girlRoomList.isNullOrEmpty()) {
                            roomList.addAll(girlRoomList)
                        }
                        if (!boyRoomList.isNullOrEmpty()) {
                            roomList.addAll(boyRoomList)
                        }
                    }
                    "-1" -> {
                        // Uses the same order as the else branch: hot, girl, boy, emotion.
                        if (!hotRoomList.isNullOrEmpty()) {
                            roomList.addAll(hotRoomList)
                        }
                        if (!girlRoomList.isNullOrEmpty()) {
                            roomList.addAll(girlRoomList)
                        }
                        if (!boyRoomList.isNullOrEmpty()) {
                            roomList.addAll(boyRoomList)
                        }
                        if (!emotionRoomList.isNullOrEmpty()) {
                            roomList.addAll(emotionRoomList)
                        }
                    }
                    else -> {
                        if (!hotRoomList.isNullOrEmpty()) {
                            roomList.addAll(hotRoomList)
                        }
                        if (!girlRoomList.isNullOrEmpty()) {
                            roomList.addAll(girlRoomList)
                        }
                        if (!boyRoomList.isNullOrEmpty()) {
                            roomList.addAll(boyRoomList)
                        }
                        if (!emotionRoomList.isNullOrEmpty()) {
                            roomList.addAll(emotionRoomList)
                        }
                    }
                }
                // The first match wins, which matters when one room appears in several category
                // lists. The return leaves selectRoom itself. If no room matches, currentPos keeps
                // its earlier value.
                roomList.forEachIndexed { index, chatRoomInfo ->
                    if (roomId == chatRoomInfo.roomId) {
                        currentPos = index
                        return
                    }
                }
            } else {
                // Here the list shrinks to one ChatRoomInfo that carries only room_id, at position
                // 0.
                val chatRoomInfo = ChatRoomInfo()
                chatRoomInfo.room_id = roomId
                resetRoomList(chatRoomInfo)
            }
        }
    }
}
