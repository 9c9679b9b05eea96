/*
 * Plain integer code constants; nothing here attaches meaning to them, so each caller decides how
 * a value is interpreted.
 */
package com.quararen.base.config

object CodeConfig {
    const val CODE_0 = 0
    const val CODE_500 = 500
    const val CODE_501 = 501
    const val CODE_5001 = 5001
    const val CODE_1000 = 1000
    const val CODE_1008 = 1008
    const val CODE_1001 = 1001
    const val CODE_503 = 503
    const val CODE_10000 = 10000
    const val CODE_1011 = 1011
    const val CODE_1100 = 1100
    const val CODE_1504 =  1504
}
