/*
 * Stores one settings map per PlatformType in a SparseArray keyed by the enum ordinal; putting a
 * second map for the same type replaces the first.
 */
package com.quararen.lib_multi_share

import android.util.SparseArray

class IcedSharePlatformConfig {

    private var configs: SparseArray<Map<String, String>> = SparseArray()

    fun putConfig(type: PlatformType, map: HashMap<String, String>) {
        configs.put(type.ordinal, map)
    }

    fun getConfig(type: PlatformType): Map<String, String> {
        return configs.get(type.ordinal)
    }


    companion object{
        var appIdKey: String = "app_id"
        var appSecretKey: String = "app_secret"
    }


}
