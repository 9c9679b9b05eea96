package com.quararen.lifcycleliveav.pullPalyer

// Events the player itself reports to its controllers after pause() and resumePlay(); the codes
// lie outside the SDK's play events.

fun pauseEvent() = 10001

fun resumeEvent() = 10002
