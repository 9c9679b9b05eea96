/*
 * Holds three counters as strings, each defaulting to "0" when omitted.
 */
package com.quararen.base.been.im

data class BalloonBanner(val ballonNum: String = "0", val heartbeatNum: String = "0", val fuelNum:String = "0")
