/*
 * Holds one broadcast record entirely as strings: ids, content, room id, grab fields and two
 * nickname-avatar pairs.
 */
package com.quararen.base.been.room

data class BroadcastBean(
    val id: String,
    val uid: String,
    val rid: String,
    val content: String,
    val room_id: String,
    val grab_id: String,
    val grab_num: String,
    val unickname: String,
    val uavatar: String,
    val rnickname: String,
    val ravatar: String,
    val grab_name: String,
    val grab_img: String
)
