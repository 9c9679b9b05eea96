/*
 * Immutable trio of speak, time and type; all three are required, since none has a default.
 */
package com.quararen.base.been.room

data class TextStatusBean (
    val speak:Int,
    val time:String,
    val type:Int
)
