package com.galmeto.base.constants

/**
 * The envelope's success code (the back end answers 200 when a call succeeds).
 */
const val CODE_OK = 200
