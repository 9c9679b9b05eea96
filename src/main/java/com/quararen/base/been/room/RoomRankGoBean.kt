package com.quararen.base.been.room

/**
 * Mutable pair of two required integers, posi and type, compared and hashed by value as a data
 * class.
 */
data class RoomRankGoBean(var posi:Int,var type:Int)
