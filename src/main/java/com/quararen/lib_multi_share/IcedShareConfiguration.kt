/*
 * Holder for the per-platform config; builder() returns a new Builder that fills it.
 */
package com.quararen.lib_multi_share

class IcedShareConfiguration {
    var platformConfig: IcedSharePlatformConfig? = null

    companion object {

        @JvmStatic
        fun builder(): Builder {

            return Builder()
        }
    }
}
