/*
 * Singleton holding shared mutable interval timestamps, limit and count, all starting at zero.
 */
package com.quararen.making_friends

object IntervalTimeManager {
    var lastTimestamp: Long = 0L
    var intervalLimit: Int = 0
    var intervalCount: Int = 0
    var startTimestamp: Long = 0L
}
