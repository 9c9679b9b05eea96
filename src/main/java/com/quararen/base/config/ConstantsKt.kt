/*
 * Top-level constants and mutable settings compile into the JVM class ConstantsKt, so Java callers
 * reach them as static members.
 */
@file:JvmName("ConstantsKt")

package com.quararen.base.config

var enabled = false
var retryCount = 10
val pendingCode = 11
const val typeEight = "8"
const val typeSeven = "7"
const val typeMinusTwo = "-2"
const val typeMinusOne = "-1"
const val typeNine = "9"
const val MODE_DEFAULT = 0
const val MODE_ALT = 1
const val KIND_NONE = 0
const val KIND_ONE = 1
const val KIND_TWO = 2
const val LEVEL_ONE = 1
const val STEP_NONE = 0
const val STEP_ONE = 1
const val FLAG_NONE = 0
var mode = MODE_ALT
val typeOne = "1"
val typeTwo = "2"
val typeNone = "0"
var userState = STEP_ONE
val cacheKind = KIND_TWO
/**
 * level is 1 + 2 = 3, and limit below is 3 + 2 = 5; both are fixed once the class loads.
 */
val level = LEVEL_ONE+KIND_TWO
val limit = level+KIND_TWO
val timeoutLevel = 6
var pageLimit = FLAG_NONE
var speedLevel = STEP_ONE
var sortOrder= FLAG_NONE
var viewType = 2
