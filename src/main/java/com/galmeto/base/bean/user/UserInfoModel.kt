/*
 * A serializable, mutable holder for a user's profile, balances, VIP flags and live-room state,
 * with nested avatar and guardian lists. Every field has a default, so an instance can start empty
 * and be filled in afterward. toString prints only a subset of these fields.
 */
package com.galmeto.base.bean.user

import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.live.LiveModel
import java.io.Serializable

class UserInfoModel : Serializable {
    companion object {
        /**
         * Fixed so Java serialization treats streams written earlier as the same class version;
         * changing it makes those streams fail to deserialize.
         */
        private const val serialVersionUID = -7060210544600464481L
    }

    var uid: Int = 0
    var token: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var avatarstatus: Int = 0
    var sex: String? = null
    var level: String? = null
    var fans: String? = null
    var concern: String? = null
    var myconcern: Boolean = false
    var coin: String? = null
    var shell: String? = null
    var anchorLevel: String? = null
    var is_agent: Boolean = false
    var is_yyInvite: Int = 0
    var is_superInvite: Int = 0
    var is_tourist: Int = 0
    var is_excellent: Boolean = false
    var is_viceAgent: Boolean = false
    /**
     * 是不是完成了实名认证
     */
    var isRealName: Boolean = false

    var familyname: String? = null
    var cellphone: String? = null
    var authstatus: Int? = null
    var authName: String? = null
    var sign: String? = null
    var rename: String? = null
    var xanchor: String? = null
    var popularity: String? = null

    var whichEffect: Int = 0
    var isgoddesslabel: Int = 0
    var isnewviplabel: Boolean = false //新vip标签
    var goodnum_type: Int = 0
    var goddessEffects: Int = 0
    var vip_level: String? = null
    var isfirstrecharge: Boolean = false
    var cordtimes: String? = null
    /**
     * Defaults to an empty string rather than null, so readers need no null check.
     */
    var room_id: String = ""
    var room_type: Int = 0
    var room_switch_tips: String = ""
    /**
     * Serializing this object also writes onLiving and room_live_info, so any LiveModel held here
     * must be serializable or writeObject throws NotSerializableException.
     */
    var onLiving: LiveModel? = null
    var room_live_info: LiveModel? = null
    var vip_cumulative_amount: Int = 0
    var vip_consumption_amount: Int = 0
    var consume: String? = null

    var invester: List<InvesterBean>? = null
    var rankThreeList: ArrayList<GuardianModel>? = null

    /**
     * A nested class, not inner, holding no outer reference; it implements Serializable so entries
     * of invester can be written with the parent.
     */
    class InvesterBean : Serializable {
        var avatar: String? = null
    }

    /**
     * Omits token, room, live and list fields. level is printed without quotes while other strings
     * are quoted, and a null shows as the text null.
     */
    override fun toString(): String {
        return "UserInfoModel{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", fans='" + fans + '\'' +
                ", concern='" + concern + '\'' +
                ", level=" + level +
                ", coin='" + coin + '\'' +
                ", shell='" + shell + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", is_agent=" + is_agent +
                ", authStatus='" + authstatus + '\'' +
                ", authName='" + authName + '\'' +
                ", sign='" + sign + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", isfirstrecharge='" + isfirstrecharge + '\'' +
                '}'
    }

}
