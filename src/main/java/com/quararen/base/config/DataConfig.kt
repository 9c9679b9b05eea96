/*
 * Persists app settings in the SpUtil store named by SPConstant.Config.configKey, with one string
 * key per setting. Flags, volumes and timestamps are read and written directly through getter and
 * setter functions or Kotlin properties, and each access fetches the store through
 * SpUtil.getInstance. Gift and broadcast history is kept as a Gson JSON array. Each add reads the
 * whole list, drops the oldest entry once 100 are stored, appends the new one and writes the
 * string back. The top message is stored as a single JSON object.
 */
package com.quararen.base.config

import android.text.TextUtils
import com.google.gson.Gson
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.cons.SPConstant
import com.quararen.ut.SpUtil

object DataConfig {

    /**
     * These strings are the stored key names, so changing one leaves any value saved under the old
     * name unreachable.
     */
    const val LOGIN_TOKEN_KEY = "config_login_token"
    const val USER_ID_KEY = "config_user_id"
    const val TIM_SIGN_KEY = "config_tim_sign"
    const val ICON_KEY = "config_icon"
    const val NICKNAME_KEY = "config_nickname"
    const val LOCAL_USER_KEY = "config_local_user"
    const val IM_DEVELOP_KEY = "config_im_develop"
    const val IS_OPEN_EGGS_KEY = "config_is_open_eggs"
    const val TOP_MSG_KEY = "config_top_msg"
    const val BROADCAST_MSG_KEY = "config_broadcast_msg"
    const val FULL_GIFT_KEY = "config_full_gift"
    const val IS_OPEN_ANIM_KEY = "config_is_open_anim"
    const val ROOM_ID_KEY = "config_room_id"
    const val IS_OPEN_FULL_CHAT_KEY = "config_is_open_full_chat"
    const val MUSIC_REPEAT_MODE_KEY = "config_music_repeat_mode"
    const val MUSIC_VOLUME_KEY = "config_music_volume"
    const val IS_FIRST_OPEN_APP_KEY = "config_is_first_open_app"
    /**
     * From here on the key strings are upper-case, unlike those above; each one must stay exactly
     * as written to find existing data.
     */
    const val IS_NEW_USER_KEY = "CONFIG_IS_NEW_USER"
    const val IS_FROM_THIRD_KEY = "CONFIG_IS_FROM_THRID"
    const val YOUNG_MODEL_SETTING_KEY = "CONFIG_IS_YOUNG_MODEL_SETTING"
    const val YOUNG_MODEL_SHOW_TODAY_KEY = "CONFIG_IS_YOUNG_MODEL_SHOW_TODAY"
    const val SIGN_IN_DIALOG_SHOW_TODAY_KEY = "CONFIG_IS_SIGN_IN_DIALOG_SHOW_TODAY"
    const val RECORD_VOLUME_KEY = "config_record_volume"
    const val NOT_OPEN_SMASH_EGG_MSG_KEY = "CONFIG_IS_NOT_OPEN_SMASH_EGG_MSG"
    const val USER_INFO_VIDEO_LIMIT_SIZE_KEY = "CONFIG_USER_INFO_VIDEO_LIMIT_SIZE"
    const val SHOW_FROZEN_DIAMONDS_MILLS_KEY = "CONFIG_SHOW_FROZEN_DIAMONDS_MILLS"
    const val SHOW_FIRST_RECHARGE_MILLS_KEY = "CONFIG_SHOW_FIRST_RECHARGE_MILLS"
    const val SHOW_ROOM_RECHARGE_ACTIVITY_MILLS_KEY = "CONFIG_SHOW_ROOM_RECHARGE_ACTIVITY_MILLS"
    const val SHOW_ATTESTATION_TIP_KEY = "CONFIG_SHOW_ATTESTATION_TIP"

    /**
     * Returns 0 when nothing is saved. The value is an Int written by setYoungModelSetting, not a
     * Boolean.
     */
    fun getYoungModelSetting(): Int =
        SpUtil.getInstance(SPConstant.Config.configKey).getInt(YOUNG_MODEL_SETTING_KEY, 0)

    fun setYoungModelSetting(isOpen: Int) =
        SpUtil.getInstance(SPConstant.Config.configKey).putInt(YOUNG_MODEL_SETTING_KEY, isOpen)

    /**
     * Returns 0L when nothing has been stored under this key.
     */
    fun getYoungModelShowToday(): Long =
        SpUtil.getInstance(SPConstant.Config.configKey).getLong(YOUNG_MODEL_SHOW_TODAY_KEY, 0L)

    fun setYoungModelShowToday(time: Long) =
        SpUtil.getInstance(SPConstant.Config.configKey).putLong(YOUNG_MODEL_SHOW_TODAY_KEY, time)

    fun getAttestationTip(): Boolean =
        SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(SHOW_ATTESTATION_TIP_KEY, false)

    fun setAttestationTip(isTip: Boolean) =
        SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(SHOW_ATTESTATION_TIP_KEY, isTip)

    fun isNotOpenSmashEggMsg(): Boolean =
        SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(NOT_OPEN_SMASH_EGG_MSG_KEY, false)

    fun setNotOpenSmashEggMsg(isOpen: Boolean) =
        SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(NOT_OPEN_SMASH_EGG_MSG_KEY, isOpen)

    /**
     * Defaults to true, so a fresh install reports a first open until setFirstOpenApp(false) is
     * called.
     */
    fun isFirstOpenApp(): Boolean =
        SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(IS_FIRST_OPEN_APP_KEY, true)

    fun setFirstOpenApp(firstOpen: Boolean) =
        SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(IS_FIRST_OPEN_APP_KEY, firstOpen)

    fun getSignInDialogShowToday(): Long =
        SpUtil.getInstance(SPConstant.Config.configKey).getLong(SIGN_IN_DIALOG_SHOW_TODAY_KEY, 0L)

    fun setSignInDialogShowToday(time: Long) =
        SpUtil.getInstance(SPConstant.Config.configKey).putLong(SIGN_IN_DIALOG_SHOW_TODAY_KEY, time)

    /**
     * Writes the same 0L that the getter returns for a missing key, so a cleared value and a
     * never-set value read the same.
     */
    fun clearSignInDialogShowToday() =
        SpUtil.getInstance(SPConstant.Config.configKey).putLong(SIGN_IN_DIALOG_SHOW_TODAY_KEY, 0L)

    fun getFromThird(): Boolean =
        SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(IS_FROM_THIRD_KEY, false)

    fun setFromThird(isFromThird: Boolean) =
        SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(IS_FROM_THIRD_KEY, isFromThird)


    /**
     * Defaults to true when unset, as isOpenFullChat below does too.
     */
    var isOpenAnim: Boolean
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(IS_OPEN_ANIM_KEY, true)
        set(isOpen) = SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(IS_OPEN_ANIM_KEY, isOpen)

    var isOpenFullChat: Boolean
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(IS_OPEN_FULL_CHAT_KEY, true)
        set(isOpen) = SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(IS_OPEN_FULL_CHAT_KEY, isOpen)

    /**
     * Builds a new mutable list on every call. An empty or missing string returns an empty list
     * without calling Gson.
     */
    fun getFullGift(): ArrayList<MsgGiftMsg> {
        val giftMsgGiftMsgs = SpUtil.getInstance(SPConstant.Config.configKey).getString(FULL_GIFT_KEY, "")
        if (TextUtils.isEmpty(giftMsgGiftMsgs)) {
            return ArrayList()
        }
        // FullGiftType carries the generic element type, so Gson builds MsgGiftMsg objects instead
        // of untyped maps.
        return Gson().fromJson<ArrayList<MsgGiftMsg>>(giftMsgGiftMsgs, FullGiftType().type)
    }

    fun addFullGift(msg: MsgGiftMsg) {
        val fullGift = getFullGift()
        // Caps the history at 100 entries. With 100 stored, index 0 (the oldest) is removed and
        // the new entry appended, leaving 100. With 37 stored, nothing is removed and the list
        // grows to 38.
        if (fullGift.size >= 100) {
            fullGift.removeAt(0)
        }
        fullGift.add(msg)
        // The whole JSON array is rewritten on every add, not just the new entry.
        SpUtil.getInstance(SPConstant.Config.configKey).putString(FULL_GIFT_KEY, Gson().toJson(fullGift).toString())
    }

    var isNewUser: Boolean
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getBoolean(IS_NEW_USER_KEY, false)
        set(value) = SpUtil.getInstance(SPConstant.Config.configKey).putBoolean(IS_NEW_USER_KEY, value)


    val topMsg: MsgBean?
        get() {
          val msgBean =   SpUtil.getInstance(SPConstant.Config.configKey).getString(TOP_MSG_KEY, "")
            // Returns null instead of handing an empty string to Gson.
            if (msgBean.isEmpty()) {
                return null
            }
            // TopMsgType wraps plain MsgBean, so its type is simply the MsgBean class.
            return Gson().fromJson<MsgBean>(msgBean, TopMsgType().type)
        }

    /**
     * Overwrites any earlier top message; only one is kept.
     */
    fun setTopMsg(msg: MsgBean) {
        SpUtil.getInstance(SPConstant.Config.configKey).putString(TOP_MSG_KEY, Gson().toJson(msg))
    }

    /**
     * This is a computed property, so every read parses storage again. Edits to the returned list
     * are lost unless written back, as addBroadcastMsg does.
     */
    val broadcastMsg: ArrayList<MsgBean>
        get() {
            val msgBeans = SpUtil.getInstance(SPConstant.Config.configKey).getString(BROADCAST_MSG_KEY, "")
            if (TextUtils.isEmpty(msgBeans)) {
                return ArrayList()
            }
            return Gson().fromJson<ArrayList<MsgBean>>(msgBeans, BroadcastMsgType().type)
        }

    fun addBroadcastMsg(msg: MsgBean) {
        val msgList = broadcastMsg
        // Same 100-entry cap as addFullGift, evicting the oldest broadcast first.
        if (msgList.size >= 100) {
            msgList.removeAt(0)
        }
        msgList.add(msg)
        SpUtil.getInstance(SPConstant.Config.configKey).putString(BROADCAST_MSG_KEY, Gson().toJson(msgList).toString())
    }

    var userInfoVideoLimitSize: Int
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getInt(USER_INFO_VIDEO_LIMIT_SIZE_KEY, 0)
        set(userInfoVideoLimitSize) = SpUtil.getInstance(SPConstant.Config.configKey).putInt(USER_INFO_VIDEO_LIMIT_SIZE_KEY, userInfoVideoLimitSize)

    /**
     * Both volumes default to 100 when unset. The setters store whatever Int they are given, with
     * no range check here.
     */
    var musicVolume: Int
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getInt(MUSIC_VOLUME_KEY, 100)
        set(musicVolume) = SpUtil.getInstance(SPConstant.Config.configKey).putInt(MUSIC_VOLUME_KEY, musicVolume)

    var recordVolume: Int
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getInt(RECORD_VOLUME_KEY, 100)
        set(musicVolume) = SpUtil.getInstance(SPConstant.Config.configKey).putInt(RECORD_VOLUME_KEY, musicVolume)

    var musicRepeatMode: Int
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getInt(MUSIC_REPEAT_MODE_KEY, 0)
        set(musicRepeatMode) = SpUtil.getInstance(SPConstant.Config.configKey).putInt(MUSIC_REPEAT_MODE_KEY, musicRepeatMode)

    /**
     * Each of these three Long values has its own key and defaults to 0L, so updating one leaves
     * the others unchanged.
     */
    var showFirstRechargeMills: Long
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getLong(SHOW_FIRST_RECHARGE_MILLS_KEY, 0L)
        set(value) = SpUtil.getInstance(SPConstant.Config.configKey).putLong(SHOW_FIRST_RECHARGE_MILLS_KEY, value)

    var showFrozenDiamondsMills: Long
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getLong(SHOW_FROZEN_DIAMONDS_MILLS_KEY, 0L)
        set(value) = SpUtil.getInstance(SPConstant.Config.configKey).putLong(SHOW_FROZEN_DIAMONDS_MILLS_KEY, value)

    var showRoomRechargeActivityMills: Long
        get() = SpUtil.getInstance(SPConstant.Config.configKey).getLong(SHOW_ROOM_RECHARGE_ACTIVITY_MILLS_KEY, 0L)
        set(value) = SpUtil.getInstance(SPConstant.Config.configKey).putLong(SHOW_ROOM_RECHARGE_ACTIVITY_MILLS_KEY, value)

}
