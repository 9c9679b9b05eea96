package com.galmeto.base.env

/**
 * 配置整个应用的svga
 */
object SvgaUrlConfig {
    /**
     * 倒计时
     */
    val countTimeUrl by lazy { EnvironmentConfig.STATIC + "/svga/countTime.svga" }

    /**
     * 神commonbridecharm
     */
    val bigGoddessCharmUrl by lazy { EnvironmentConfig.STATIC + "/svga/newGoddess_1.svga" }

    /**
     * 神commonbridelucku
     */
    val bigGoddessLuckUrl by lazy { EnvironmentConfig.STATIC + "/svga/newGoddess_2.svga" }

    /**
     * 神commonbridetalent
     */
    val bigGoddessTalentUrl by lazy { EnvironmentConfig.STATIC + "/svga/newGoddess_3.svga" }

    /**
     * 神commonbridegood
     */
    val bigGoddessGoodUrl by lazy { EnvironmentConfig.STATIC + "/svga/newGoddess_4.svga" }
    /**
     * 仙女commonbridecharm
     */
    val kissGoddessCharmUrl by lazy { EnvironmentConfig.STATIC + "/svga/kissGoddess_1.svga" }

    /**
     * 仙女commonbridelucku
     */
    val kissGoddessLuckUrl by lazy { EnvironmentConfig.STATIC + "/svga/kissGoddess_2.svga" }

    /**
     * 仙女commonbridetalent
     */
    val kissGoddessTalentUrl by lazy { EnvironmentConfig.STATIC + "/svga/kissGoddess_3.svga" }

    /**
     * 仙女commonbridegood
     */
    val kissGoddessGoodUrl by lazy { EnvironmentConfig.STATIC + "/svga/kissGoddess_4.svga" }

    /**
     * 百胜样式
     */
    val entranceBaishengAllUrl by lazy { EnvironmentConfig.STATIC + "/svga/baisheng.svga" }

    /**
     * 百胜样式
     * 飘窗
     */
    val entranceBaishengUrl by lazy { EnvironmentConfig.STATIC + "/svga/baishengFloating.svga" }

    /**
     * 红云样式
     */
    val entranceHongyunAllUrl by lazy { EnvironmentConfig.STATIC + "/svga/hongyun.svga" }

    /**
     * 红云样式
     * 飘窗
     */
    val entranceHongyunUrl by lazy { EnvironmentConfig.STATIC + "/svga/hongyunFloating.svga" }

    /**
     * 新红云样式
     */
    val entranceHongyunProAllUrl by lazy { EnvironmentConfig.STATIC + "/svga/hongyunPro.svga" }

    /**
     * 新红云样式
     * 飘窗
     */
    val entranceHongyunProUrl by lazy { EnvironmentConfig.STATIC + "/svga/hongyunProFloating.svga" }
    /**
     * VIP1用户进房
     */
    val entranceVip1Url by lazy { EnvironmentConfig.STATIC + "/svga/vip1.svga" }

    /**
     * VIP2用户进房
     */
    val entranceVip2Url by lazy { EnvironmentConfig.STATIC + "/svga/vip2.svga" }

    /**
     * VIP3用户进房
     */
    val entranceVip3Url by lazy { EnvironmentConfig.STATIC + "/svga/vip3.svga" }

    /**
     * VIP4用户进房
     */
    val entranceVip4Url by lazy { EnvironmentConfig.STATIC + "/svga/vip4.svga" }

    /**
     * VIP5用户进房
     */
    val entranceVip5Url by lazy { EnvironmentConfig.STATIC + "/svga/vip5.svga" }
    /**
     * 进场特效 桃花圈 svga
     */
    val entranceTaoHuaYunUrl by lazy { EnvironmentConfig.STATIC + "/svga/taoHuaYun.svga" }
    /**
     *  进场特效 桃花圈 飘窗 svga
     */
    val entranceTaoHuaYunFloatingUrl by lazy { EnvironmentConfig.STATIC + "/svga/taoHuaYunFloating.svga" }
    /**
     * 进场特效 御用女神 svga
     */
    val entranceGoddessMustUrl by lazy { EnvironmentConfig.STATIC + "/svga/goddessMust.svga" }
    /**
     *  进场特效 御用女神 飘窗 svga
     */
    val entranceGoddessMustFloatingUrl by lazy { EnvironmentConfig.STATIC + "/svga/goddessMustFloating.svga" }


}
