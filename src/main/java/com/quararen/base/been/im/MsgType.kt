package com.quararen.base.been.im

/**
 * IM 消息类型及其对应的数值
 */
enum class MsgType (val value:Int){

    /**
     * Values are the codes carried by each message. Entries are not sorted by value, and several
     * groups share ranges (6xxxx, small numbers).
     */
    TEXT_MSG(260),//用户聊天内容

    GIFT(62000),//送礼物

    JOIN_CHAT(61001),//用户直播间进入

    UP_TO_MIC(60001),//上麦

    DOWN_FROM_MIC(60002),//下麦

    APPLY_MIC(60003),//申请连麦

    APPLY_MIC_AGREE(60004),//连麦同意

    APPLY_MIC_DENY(60005),//拒绝连麦

    INVITE_TO_MIC(60006),//连麦邀请

    REMOVE_MIC(60007),//删除麦位

    /**
     * Shares 60009 with BAN_MIC, so a lookup by value alone cannot tell the two apart.
     */
    BAN_USER_MIC(60009),//用户禁麦

    BAN_USER_WORD(60010),//用户禁言

    KICK_OUT(60011),//用户禁进本房间

    LEVEL_CHAT(61002),//房间等级升级

    UPDATE_CHAT_INFO(60012),//房间信息修改

    NOTICE(61003),//广播,大喇叭

    HAT_SWITCH(60014),//帽子更换

    OFFICE_MSG(16),//官方小喇叭

    MIC_CTRL(17),//麦位控制通知

    LOCK_MIC(60008),//锁定麦位

    EMOJI(61013),//发送表情

    ROLE_SET(61005),//设置房间管理员

    ROOM_COLLECT(61004),//收藏房间

    FULL_SERVICE_GIFT(60013),//全服礼物

    REFRESH_MIC(23),//刷新麦位

    GOLDEN_EGGS_UPGRADE(24),//砸金蛋等级升级

    WINNING_MSG(25),//超级中奖

    CLEAR_CHAT(61009),//清理公屏

    CLOSE_CHAT(61010),//全员禁言

    OPEN_CHAT(61011),//解除全员禁言

    FULL_SERVICE_MSG(29),//全服消息

    BAN_ACCOUNT(30),//用户封禁

    /**
     * Same value as BAN_USER_MIC. Any first-match search over values() returns BAN_USER_MIC.
     */
    BAN_MIC(60009),//房间禁麦

    CLEAR_MIKE(61012),//全麦禁麦

    FULL_SERVICE_REWARD(33),//全服奖励

    REWADR_LUCK(34),

    DELETE_GROUP(35),

    FULL_SERVICE_SMALL_GIFT(36),//全服小礼物

    RADIO_ATTENTION(37),//被关注提示

    RADIO_JOIN_GUARD(38),

    RED_PACKET_BOARDCAST(39),//红包广播

    RED_PACKET_MSG(40),//红包消息

    SPECIAL_MSG(41),//特殊消息

    NOBLE_SCREEN_ANIMATION(42),//贵族降临动画

    NOBLE_PAYMENT_BROADCAST(43),//贵族开通广播

    SWITCH_MYSTERY(44),//神秘人切换

    FULL_SERVICE_GAME_CCM(45),

    FULL_SERVICE_GAME_CCM_LOTTERY(46),

    UPDATE_ROOM_BG(47),//更新房间背景

    SET_MIC_COUNT_DOWN(60015),//麦位倒计时

    GIFT_CHEST(61007),//房间开宝箱

    GIFT_MANY_PEOPLE(257),

    REFRESH_MIKE(61000),//刷新用户队列信息

    REFRESH_HAT(60016),//刷新帽子

    FULL_SERVICE_BALLOON_BANNER(51),//热气球横幅

    FULL_SERVICE_BALLOON_ANIM(52),//热气球动画

    FULL_SERVICE_BIG_REWARD(53),//热气球大奖动画

    RAIDER_START(100),//抢单开始

    RAIDER_END(101),//抢单结束

    SERVERS_EGGY(102),//全服开蛋

    SERVERS_GODDESS_BIG_REWARD(103),//开蛋抽中女神卡大奖

    SERVERS_GODDESS_BIG_REWARD_DANMAKU(104),//开蛋游戏抽中大奖，屏幕出弹幕
    SERVERS_GODDESS_PRICE(105),//开蛋小奖
    SERVERS_GIFT(106),


    ROOM_PK_START(60101),  //房间PK开始
    ROOM_PK_PUNISH_START(60102),  //房间PK惩罚开始
    ROOM_PK_PUNISH_END(60103),  //房间PK惩罚结束
    ROOM_PK_END(60104),  //房间PK结束

    ROOM_PK_RANK_CHANGE(60105),  //房间PK排名变更
    /**
     * Declared before ROOM_PK_OVERTIME_NOTICE even though its value is higher.
     */
    ROOM_PK_OVERTIME(60107),  //房间PK加时
    ROOM_PK_OVERTIME_NOTICE(60106),  //房间PK加时 提示

}
