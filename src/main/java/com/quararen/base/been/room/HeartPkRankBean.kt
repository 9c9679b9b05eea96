/*
 * Holds one ranking row; every field, including score, is a mutable String.
 */
package com.quararen.base.been.room

data class HeartPkRankBean(
        var user_id: String,
        var score: String,
        var head_url: String,
        var nickname: String
)
