/*
 * Holds a handler message code and a data name string.
 */
package com.tortenex.deviceunique

object Constants {
    const val MSG_TIMEOUT = 10000
    const val DATA_NAME = "com.tortenex.deviceuniquedata1207"

}
