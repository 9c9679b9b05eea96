package com.quararen.base.been

/**
 * 签到实体
 */
data class SignatureBean(
    var sign_offset : Int = 0,  //展示的连续签到差值 （日历中显示为【 0 】时，表示今天签到的礼物，显示为【 负数 】时，表红色，过期礼物，显示为【 正数 】时，表示未来礼物）
    var signature_data : List<Int> = arrayListOf(),//当月签到状态 0 未签到 1已签到  2补签过，按照日期顺序排列
    var diamonds : Int = 0,//钻石数量
    var noble_status : Int = 0,//贵族状态  1非0是贵族
    var remainder_days : Int = 0,//补签剩余次数
    var remainder_diamonds : Int = 0,//补签剩余钻石
    var tomorrow_diamonds : Int = 0,//明日获得 XX 钻石
    var gift : Gift = Gift() //礼物详情
) {
    /**
     * All defaults let Gift() build with no arguments.
     */
    data class Gift(
        var name : String = "",//礼物名称
        var icon : String = ""//礼物图片
    )

    companion object {
        /**
         * 0 未签到 null 未签到
         * 1 已签到 1.已签到(今天) 2.已签到 已经异步签到到服务器(过去时间)
         * 2 补签过 过去时间签到上的补签的
         */
        const val SIGN_IN_TYPE_NOT_SIGNED = 0
        /**
         * Codes match the entries of signature_data, which are ordered by date.
         */
        const val SIGN_IN_TYPE_HAVE_SIGNED = 1
        /**
         * Value 2 marks a past day filled in by a make-up sign-in.
         */
        const val SIGN_IN_TYPE_SIGN = 2
    }
}
