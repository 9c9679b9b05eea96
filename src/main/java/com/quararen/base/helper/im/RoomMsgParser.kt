/*
 * Turns a room group message's JSON text into the typed bean its userAction code selects. The text
 * is parsed twice: first as a JsonObject just to read userAction, then into the class looked up
 * for that code in a code-to-class table. Codes with no table entry fall back to a plain MsgBean.
 */
package com.quararen.base.helper.im

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quararen.base.been.im.BalloonBannerMsg
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.HatChangeMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.NormalMsg
import com.quararen.base.been.im.PkInfoMsg
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.im.been.ActionMsgBean
import com.quararen.im.parser.SysGroupImParser
import com.tencent.imsdk.TIMElem

/**
 * Reads a room's group text (a message bean as MsgUtils writes it) as the bean its userAction
 * names, the type the room's IM handlers take; other texts are no action.
 */
object RoomMsgParser : SysGroupImParser {

    /**
     * One Gson instance serves every parse.
     */
    private val gson = Gson()

    /**
     * After mapKeys the keys are the raw MsgType.value ints, so the lookup takes the userAction
     * number directly; several codes share one class, e.g. every pk code maps to PkInfoMsg.
     */
    private val beans = mapOf(
        MsgType.GIFT to MsgGiftMsg::class.java, MsgType.GIFT_CHEST to MsgGiftMsg::class.java,
        MsgType.WINNING_MSG to MsgGiftMsg::class.java, MsgType.FULL_SERVICE_GIFT to MsgGiftMsg::class.java,
        MsgType.FULL_SERVICE_SMALL_GIFT to MsgGiftMsg::class.java, MsgType.FULL_SERVICE_BIG_REWARD to MsgGiftMsg::class.java,
        MsgType.GIFT_MANY_PEOPLE to ManyPGiftMsg::class.java, MsgType.EMOJI to EmojiItemMsg::class.java,
        MsgType.REFRESH_MIKE to MikeMsg::class.java, MsgType.REFRESH_HAT to HatChangeMsg::class.java,
        MsgType.RED_PACKET_MSG to RedPacketMsg::class.java, MsgType.RED_PACKET_BOARDCAST to RedPacketMsg::class.java,
        MsgType.ROOM_PK_START to PkInfoMsg::class.java, MsgType.ROOM_PK_OVERTIME to PkInfoMsg::class.java,
        MsgType.ROOM_PK_OVERTIME_NOTICE to PkInfoMsg::class.java, MsgType.ROOM_PK_PUNISH_START to PkInfoMsg::class.java,
        MsgType.ROOM_PK_RANK_CHANGE to PkInfoMsg::class.java, MsgType.RAIDER_START to NormalMsg::class.java,
        MsgType.RAIDER_END to NormalMsg::class.java, MsgType.SERVERS_EGGY to NormalMsg::class.java,
        MsgType.SERVERS_GIFT to NormalMsg::class.java, MsgType.SERVERS_GODDESS_BIG_REWARD to NormalMsg::class.java,
        MsgType.SERVERS_GODDESS_BIG_REWARD_DANMAKU to NormalMsg::class.java, MsgType.SERVERS_GODDESS_PRICE to NormalMsg::class.java,
        MsgType.FULL_SERVICE_GAME_CCM_LOTTERY to CCMLotteryMsgBean::class.java,
        MsgType.FULL_SERVICE_BALLOON_BANNER to BalloonBannerMsg::class.java
    ).mapKeys { it.key.value }

    override fun parse(elem: TIMElem, sender: String?): ActionMsgBean? {
        // The JSON text arrives in sender, not in elem; a null sender gives null.
        val text = sender ?: return null
        return try {
            // A missing userAction gives null here, and a non-numeric one throws and lands in the
            // catch; e.g. {"userAction":N} with no entry for N parses as a MsgBean.
            val action = gson.fromJson(text, JsonObject::class.java)?.get("userAction")?.asInt ?: return null
            gson.fromJson(text, beans[action] ?: MsgBean::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }
}
