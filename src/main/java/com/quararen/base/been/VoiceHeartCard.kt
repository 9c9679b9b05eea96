/*
 * Immutable data class holding one user card's fields; equals, hashCode and copy are derived from
 * all fourteen constructor values.
 */
package com.quararen.base.been

data class VoiceHeartCard(
    val age: Int,
    val city: String,
    val face: String,
    val fans_num: Int,
    val gender: Int,
    val label_url: String,
    val nickname: String,
    val online: Int,
    val room_id: Int,
    val user_id: Int,
    val voice_url: String,
    val seat_frame: String,
    val face_status: Int,
    val follow_status: Int,
)
