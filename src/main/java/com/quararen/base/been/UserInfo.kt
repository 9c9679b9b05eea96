/*
 * Holds one user's profile, wallet, room and status data as mutable properties, each starting at a
 * default so a bare instance can be used before any values are filled in. The numeric id is stored
 * once in uid: user_id reads and writes that same field, and getUid() returns it as text. The
 * class is open and is Parcelable through the CREATOR in its companion object.
 */
package com.quararen.base.been

import android.os.Parcel
import android.os.Parcelable
import com.quararen.base.helper.UidProvide

open class UserInfo() : Parcelable {

    val msg: String = ""


    var own_mike: Long = 0
    var mic_speaking: Boolean = false
    var system_message: Boolean = false

    var exchange_pwd: Int = 0

    var young_pwd: Int = 0

    var is_pwd: Int = 0

    var diamonds: Long = 0

    var mike: Long = 0
    var isSelected: Boolean = false
    var is_frozen_diamonds: Boolean = false
    var avatar: String = ""
    var age: Int = 0
    var nickname: String = ""
    var is_guard: Int = -1
    var follower_count: String = "0"
    var fans_count: String = "0"
    var fans_number: Int = 0
    var hat: String = ""

    var vip_level = ""

    var mobile: String = ""
    var signature: String = ""

    var level = "0"
    var is_follow: Int = 0
    var sex: Int = 0
    var is_first: Int = 0
    var first_sign: Int = 0

    var code_time: Int = 0
    /**
     * Alias for uid with no storage of its own: setting user_id to 7 makes uid 7 and getUid()
     * return "7".
     */
    var user_id: Int
        get() = uid
        set(value) {
            uid = value
        }

    var charm_level: LevelBean? = null
    var wealth_level: LevelBean? = null

    fun getUid(): String {
        return uid.toString()
    }

    var user_local_room_id = 0

    var gender: Int = 0

    var birth: String = ""
    var city: String = ""

    val is_gift_pack: Boolean = true

    var identify_status: Int = 3

    var seat_frame = ""
    var effects = 0
    var effects_head = ""
    var effects_body = ""
    var effect_svga: String? = null
    var head_img = ""
    var body_img = ""
    var seat = ""
    var check_face = ""
    var check_state: Int = 0
    var welfare_url = ""


    var anchor_url: String? = null
    var user_role = 0//后台： 0 普通用户    1 主持人  2收款用户   4专属接待人员  8礼物管理员    16 客服ID
    var is_manager = 0//超管 账号  0普通用户    1超管用户
    var super_manager: Int = 0

    @JvmField
    var uid = 0

    var radio_room_id: String = ""

    var speak = 0  //用户禁言状态 ：0：取消禁言 1 禁言
    var authorize_status = false   //实名认证状态 false 不显示 true 显示


    var recharge_residue = 0L
    var is_pk_mvp: Int = 0

    var screen: Boolean = false

    var mystery_status: Boolean = false

    var good_number: Int = 0

    var good_number_state: Int = 0

    var medal: String? = null

    var type: Int = 0

    var room_id = ""
    var room_status: Int = 0

    var radio_room_status: Int = 0

    // 活动封面图
    var activity_pic: MutableList<String> = mutableListOf()

    var earning = ""//总收益

    var custom_service_qq = ""//客服qq
    var family_entry_qq = ""//家族开关qq
    var user_room_id: Int = 0//房间号
    var countdown = 0//剩余时间
    /**
     * With a private setter, outside code can read certification and certification_send_diamonds
     * but cannot assign them directly.
     */
    var certification = 0//认证次数
        private set
    var certification_send_diamonds = 0
        private set
    var state: Int = 0  //vip状态 ：0不是，vip用户 1是    vip用户

    var auth = 0// 0关闭审核 1开启审核


    var legend = 0//传奇守护
    var love = 0//密友
    var say_hello = 0
    var status = 0//靓号使用状态

    var family_id: String? = null//家族id	为空则无家族

    var authorization = 0//0公会的成员(认证) 1主播(不认证)
    var version = "1"

    var rank_id = 0       //等级
    var legend_identity = false       //true 是守护  false不是守护

    var download_url = ""//分享地址

    var noble_name: String? = null          //等级名称
    var noble_status = false           //是否徽章在当前界面展示 true/false
    var mystery = 0//使用靓号id



    constructor(source: Parcel) : this()


    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo {
                return UserInfo(source)
            }

            // Returns an array of the requested size filled with nulls, for the platform to fill.
            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
