/*
 * Holds a flat message whose fields cover egg-opening, grab-order and chest events. It always
 * reports the configured big group as both its group id and IM group id, and reports userAction as
 * its action.
 */
package com.quararen.base.been.im

import com.quararen.base.been.SVGUrlBean
import com.quararen.base.config.EnvironmentConfig
import com.quararen.im.been.ActionMsgBean

class NormalMsg :ActionMsgBean {

    /**
     * Returns userAction as last set, which defaults to 0.
     */
    override fun getAction(): Int {
        return userAction
    }

    override fun getGroupId(): String {
        return EnvironmentConfig.getInstance().developBean.imBigGroupID
    }

    /**
     * Unlike MsgBean, no prefix is added, so this equals getGroupId().
     */
    override fun getImGroupId(): String {
        return EnvironmentConfig.getInstance().developBean.imBigGroupID
    }

    var userAction:Int = 0

    var msg:String = ""

    //开蛋名字
    var nickname:String = ""

    var anickname:String = ""

    var chat_id:String = ""

    //抢单数
    var grab_num:String = ""

    //抢（被抢）者名字
    var grab_name:String = ""

    //宝箱名字
    var chest_name:String = ""

    //抢单奖品
    var prop:String = ""

    //抢单奖品钻石数量
    var grab_coin:String = ""

    var award:String = ""

    var goddess_type:Int = 0

    /**
     * Stays null until it is set.
     */
    var award_list:List<SVGUrlBean.AwardListBean>? = null


    /**
     *-----------------------开蛋 全服金蛋,开蛋游戏-------------------------------
     */

    //蛋type
    var grab_type:Int = 0

    //女神名字
    var goddess_name:String = ""

    //抽奖价格
    var goddess_price:String = ""

    //抽大奖的头像
    var avatar:String = ""

    var all_nickname:String = ""

    var all_award:String = ""
}
