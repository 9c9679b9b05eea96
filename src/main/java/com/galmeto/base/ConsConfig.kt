/*
 * Holds a mutable isTourist flag and four constant string keys.
 */
package com.galmeto.base

object ConsConfig {
    var isTourist = 0
    const val gameEggy = "gameEggy"
    const val gameDog = "gameDog"
    const val gameBee = "gameBee"
    const val LOCALGAME = "LOCALGAME"
}
