/*
 * Fluent builder that collects an appId/appSecret map per platform into one
 * IcedSharePlatformConfig and wraps it in an IcedShareConfiguration. Calling a configure method
 * again for the same platform replaces its earlier map.
 */
package com.quararen.lib_multi_share

class Builder {

    private var config: IcedSharePlatformConfig = IcedSharePlatformConfig()


    fun configureQQ(appId: String, appSecret: String): Builder {

        config.putConfig(PlatformType.QQ, HashMap<String, String>().apply {
            put(IcedSharePlatformConfig.appIdKey, appId)
            put(IcedSharePlatformConfig.appSecretKey, appSecret)
        })
        return this

    }


    fun configureWeixin(appId: String, appSecret: String): Builder {

        config.putConfig(PlatformType.WEIXIN, HashMap<String, String>().apply {
            put(IcedSharePlatformConfig.appIdKey, appId)
            put(IcedSharePlatformConfig.appSecretKey, appSecret)
        })
        return this

    }

    /**
     * The same config instance is handed over, so configure calls made after build still change
     * the built configuration.
     */
    fun build(): IcedShareConfiguration {

        val configuration: IcedShareConfiguration = IcedShareConfiguration()
        configuration.platformConfig=config
        return configuration;
    }

}
