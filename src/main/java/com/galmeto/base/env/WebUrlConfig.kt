/*
 * Holds the web page addresses the app opens, as properties of one singleton. Most are Kotlin lazy
 * values: each create function or template runs on the first read, under the default synchronized
 * lazy mode, and the string is then cached for the life of the process. Anything such a value
 * reads, such as a host or a cached id, is therefore fixed at that first read. The addresses shown
 * inline join EnvironmentConfig.HOST_WEB_URL or HOST_GAME_URL with a path, while appNewPayToast is
 * a getter rebuilt on every read.
 */
package com.galmeto.base.env

object WebUrlConfig {

    /**
     * A fixed absolute address that does not depend on any EnvironmentConfig host.
     */
    val LIVE_COVER_RULE: String = "http://cdn.static.example/201904/1548317084c90855.jpg"

    /**
     * Each lazy property below only delegates to its create function, so the address comes from
     * that function's result at first access.
     */
    val WEB_MALL: String by lazy { createWebMall() }

    val WEB_LINK_US: String by lazy { createWebLinkUs() }

    val VIP_MEMBER: String by lazy { createVipMember() }

    val NOBLE_MEMBER: String by lazy { createNobleMember() }

    val LUCKY_TOAST: String by lazy { createLuckyToast() }

    val CASH_OUT: String by lazy { createCashOut() }

    val CHARGE_MEMBER: String by lazy { createChargeMember() }

    val PK_RULE: String by lazy { createPkRule() }

    val shareURL: String by lazy { createShareUrl() }

    val jxt: String by lazy { createJxt() }

    val newUserShare: String by lazy { createNewUserShare() }

    val inviteButlersIndex: String by lazy { createInviteButlersIndex() }

    val getrulePic: String by lazy { createGetrulePic() }

    val GET_COIN: String by lazy { createGetCoin() }

    val GuildSilentTalk: String by lazy { createGuildSilentTalk() }

    val GuildLevel: String by lazy { createGuildLevel() }

    val userdiamond: String by lazy { createUserdiamond() }

    /**
     * Unlike its neighbours, this is a mutable var built eagerly when the object is first
     * initialized, so it takes the HOST_WEB_URL of that moment and can later be reassigned by
     * callers.
     */
    var PAY_PAL = "${EnvironmentConfig.HOST_WEB_URL}/func/rechargePage"

    val appPayToast: String by lazy { createAppPayToast() }

    /** The pay page of the first-charge offer last loaded (its cid). */
    val appNewPayToast: String
        get() = "${EnvironmentConfig.HOST_WEB_URL}/func/appPayToast${ConstantCacha.firstChargeCid}"

    /**
     * Being lazy, this keeps the ConstantCacha.cid seen at first read, so a cid set afterwards
     * does not reach it, unlike the getter above.
     */
    val appVipPayToast: String by lazy {
        "${EnvironmentConfig.HOST_WEB_URL}/func/appPayToast${ConstantCacha.cid}"
    }

    val anchorTaskList: String by lazy { createAnchorTaskList() }


    val eggyGailv: String by lazy { createEggyGailv() }
    val eggyRule: String by lazy { createEggyRule() }

    /**
     * If HOST_WEB_URL changes after the first read, this and the other inline lazy addresses keep
     * the old host.
     */
    val goddessHistory: String by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/historyRecord"
    }
    val breakEggIntroduce: String by lazy { createBreakEggIntroduce() }
    val breakEggLog: String by lazy { createBreakEggLog() }
    val exchangeHammer: String by lazy { createExchangeHammer() }
    val yishi: String by lazy { createYishi() }
    val breakEggLuck: String by lazy { createBreakEggLuck() }
    val breakEggRule: String by lazy { createBreakEggRule() }

    val homePagePK: String by lazy { createHomePagePk() }

    val privacysc: String by lazy { createPrivacysc() }
    val lanprotocolsc: String by lazy { createLanprotocolsc() }
    val anchorLevel: String by lazy { createAnchorLevel() }
    val logout: String by lazy { createLogout() }
    val changeCoin: String by lazy { createChangeCoin() }

    val vipLevelGet: String by lazy { createVipLevelGet() }

    val shareIndex: String by lazy { createShareIndex() }
    val inviteCode: String by lazy {
        "${EnvironmentConfig.HOST_WEB_URL}/inviteCode"
    }

    val cashIncome: String by lazy { createCashIncome() }

    val vipLevel: String by lazy {
        "${EnvironmentConfig.HOST_WEB_URL}/func/vipPage"
    }

    val buyFanCard: String by lazy { createBuyFanCard() }
    val kissRecord: String by lazy { createKissRecord() }
    val goddessCard: String by lazy { createGoddessCard() }

    val privacyscPhone: String by lazy { createPrivacyscPhone() }
    val privacyscFile: String by lazy { createPrivacyscFile() }
    val privacyscCamera: String by lazy { createPrivacyscCamera() }
    val privacyscMai: String by lazy { createPrivacyscMai() }
    val privacyscSite: String by lazy { createPrivacyscSite() }
    val privacyscPhoto: String by lazy { createPrivacyscPhoto() }

    val eightHour: String by lazy { createEightHour() }

    /**
     * Same page as bsGoddessCard, with the query pay=2 appended.
     */
    val bsGcReward: String by lazy {
        "${EnvironmentConfig.HOST_WEB_URL}/func/luckyGoddessCard?pay=2"
    }
    val bsGoddessCard: String by lazy {
        "${EnvironmentConfig.HOST_WEB_URL}/func/luckyGoddessCard"
    }

    val pollenExchange: String by lazy { createPollenExchange() }

    val smashEggGameUrl: String by lazy {
        createSmashEggGameUrl()
    }

    val littleBeeGameUrl: String by lazy {
        createLittleBeeGameUrl()
    }

    /**
     * The only address here built on HOST_GAME_URL rather than HOST_WEB_URL.
     */
    val singleDogGameUrl: String by lazy {
        "${EnvironmentConfig.HOST_GAME_URL}/com-tortenex-zs-down-stairs/index.html"
    }

}
