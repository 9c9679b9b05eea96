/*
 * Shared compile-time constants: string keys, integer request and result codes, room and live
 * event codes, user-facing message texts and a log prefix. The class has no methods and no state,
 * and callers read the fields directly. Java copies String and primitive constants like these into
 * each class that reads them, so a changed value only takes effect in classes that are recompiled.
 * Many integer values repeat across groups, so an int alone does not always identify which
 * constant produced it.
 */
package com.calrovel.live.activity.base;

/**
 * 常量类
 */
public class  TCConstants {
    /**
     * Keys and codes come in pairs by name, such as HTTP_KEY with HTTP_REQUEST_CODE. Only the
     * naming links them; nothing in the class enforces the pairing.
     */
    public static final String HTTP_KEY = "http";
    public static final String SYSTEM_MSG_KEY = "systemMsg";

    /**
     * The values 1 and 2 are also FIRST_RESULT_CODE and SECOND_RESULT_CODE, so these request codes
     * cannot be told apart from those result codes by value.
     */
    public static final int HTTP_REQUEST_CODE = 1;
    public static final int SYSTEM_MSG_REQUEST_CODE = 2;

    public static final String CHAT_LIST_KEY = "chatlist";
    public static final String INTENT_DATA_KEY = "intentData";
    public static final String WORD_MASK_KEY = "word_mask";
    /**
     * The key text is "entenModel" exactly. Whoever writes the value and whoever reads it must
     * both use this constant, or the lookup will not match.
     */
    public static final String ENTER_MODEL_KEY = "entenModel";
    /**
     * 281 is 0x119, the same value as ROOM_LEAVE_CODE and PROFILE_REQUEST_CODE.
     */
    public static final int ENTER_MODEL_REQUEST_CODE = 281;
    public static final String INTEGRAL_KEY = "integral";
    /**
     * 0xD0 is 208 in decimal.
     */
    public static final int CHAT_LIST_REQUEST_CODE = 0xD0;
    /**
     * The six-digit codes form two blocks, 200001 to 200003 and 300001 to 300003, so they stay
     * clear of the small hex ranges below.
     */
    public static final int INTEGRAL_REQUEST_CODE = 200001;
    public static final int INTENT_DATA_REQUEST_CODE = 200002;
    public static final int INTEGRAL_ALT_REQUEST_CODE = 200003;
    public static final int VIP_REQUEST_CODE = 300001;
    public static final int WALLET_REQUEST_CODE = 300002;
    public static final int ACCOUNT_REQUEST_CODE = 300003;
    /**
     * 0x177D is 6013 in decimal.
     */
    public static final int BIND_PHONE_REQUEST_CODE = 0x177D;
    public static final int SHARE_REQUEST_CODE = 10010;


    public static final int LIVE_CLOSE_REQUEST_CODE = 10015;


    /**
     * The result codes run from 0 to 4 and then jump to 999 for cancel and 888 for failure, so a
     * check for any failure must test these values explicitly rather than a range.
     */
    public static final int NO_RESULT_CODE = 0;
    public static final int FIRST_RESULT_CODE = 1;
    public static final int SECOND_RESULT_CODE = 2;
    public static final int THIRD_RESULT_CODE = 3;
    public static final int FOURTH_RESULT_CODE = 4;
    public static final int CANCEL_RESULT_CODE = 999;
    public static final int FAILURE_RESULT_CODE = 888;

    /**
     * These codes cover 0x120 to 0x130, which is 288 to 304. The values 0x124 and 0x125 in this
     * run are taken by LIVE_CHAT_REQUEST_CODE and LIVE_ADMIN_REQUEST_CODE further down.
     */
    public static final int LIVE_OPEN_REQUEST_CODE = 0x120;
    public static final int LIVE_PAUSE_REQUEST_CODE = 0x121;
    public static final int LIVE_END_REQUEST_CODE = 0x122;
    public static final int LIVE_SWITCH_REQUEST_CODE = 0x123;
    public static final int LIVE_MUTE_REQUEST_CODE = 0x126;
    public static final int LIVE_REPORT_REQUEST_CODE = 0x128;
    public static final int LIVE_FOLLOW_REQUEST_CODE = 0x129;
    public static final int LIVE_TOP_REQUEST_CODE = 0x12A;
    public static final int LIVE_LINK_REQUEST_CODE = 0x12B;
    public static final int LIVE_VIDEO_REQUEST_CODE = 0x12C;
    public static final int LIVE_START_REQUEST_CODE = 0x12D;
    public static final int LIVE_MIC_REQUEST_CODE = 0x12E;
    public static final int LIVE_CAMERA_REQUEST_CODE = 0x12F;
    public static final int LIVE_BEAUTY_REQUEST_CODE = 0x130;

    public static final String LIVE_ENDED_JOIN_FAILED_MSG = "\u76f4\u64ad\u5df2\u7ed3\u675f\uff0c\u52a0\u5165\u5931\u8d25";
    public static final String JOIN_ROOM_FAILED_MSG = "\u52a0\u5165\u623f\u95f4\u5931\u8d25\uff0cError:";
    public static final String LIVE_ENDED_MSG = "\u76f4\u64ad\u5df2\u7ed3\u675f";
    public static final String EXIT_LIVE_CONFIRM_MSG = "\u5f53\u524d\u6b63\u5728\u76f4\u64ad\uff0c\u662f\u5426\u9000\u51fa\u76f4\u64ad\uff1f";
    public static final String NON_TENCENT_URL_MSG = "\u975e\u817e\u8baf\u4e91\u94fe\u63a5\uff0c\u82e5\u8981\u653e\u5f00\u9650\u5236\u8bf7\u8054\u7cfb\u817e\u8baf\u4e91\u5546\u52a1\u56e2\u961f";
    public static final String LEFT_ROOM_MSG = "\u79bb\u5f00\u4e86";
    public static final String LIKE_HEART_MSG = "\u70b9\u4eae\u4e86\u7231\u5fc3";
    public static final String ENTER_ROOM_MSG = "\u8fdb\u5165\u4e86\u76f4\u64ad\u95f4";
    public static final String FOLLOW_HOST_MSG = "\u5173\u6ce8\u4e86\u4e3b\u64ad";
    public static final String SHARE_HOST_MSG = "\u5206\u4eab\u4e86\u4e3b\u64ad";
    public static final String VIDEO_PLAY_FAILED_MSG = "\u89c6\u9891\u6d41\u64ad\u653e\u5931\u8d25\uff0cError:";
    /**
     * Room event codes start at 0x100, which is 256. Several of them equal request codes elsewhere
     * in the class, for example 0x102 here and USER_INFO_REQUEST_CODE.
     */
    public static final int ROOM_MSG_CODE = 0x100;
    public static final int ROOM_GIFT_CODE = 0x101;
    public static final int ROOM_CHAT_CODE = 0x102;
    public static final int ROOM_MIC_CODE = 0x103;
    public static final int ROOM_BANNER_CODE = 0x104;
    public static final int ROOM_ADMIN_CODE = 0x101;
    public static final int ROOM_MUTE_CODE = 0x105;
    public static final int ROOM_STATUS_CODE = 0x112;
    public static final int ROOM_PAUSE_CODE = 0x113;
    public static final int ROOM_SEAT_CODE = 0x114;
    public static final int ROOM_EXIT_CONFIRM_CODE = 0x10B;
    /**
     * 0xC351 is 50001 and 0x9C41 is 40001. The latter sits next to the plain decimal 40002 and
     * 40003 on the following lines.
     */
    public static final int ROOM_PERMISSION_CODE = 0xC351;
    public static final int ROOM_PASSWORD_CODE = 0x9C41;
    public static final int RESPONSE_CODE_40002 = 40002;
    public static final int RESPONSE_CODE_40003 = 40003;
    public static final int ROOM_ENTER_REQUEST_CODE = 0x118;
    public static final int ROOM_LEFT_CODE = 0x10C;
    public static final int ROOM_LIKE_CODE = 0x10D;
    public static final int ROOM_ENTER_CODE = 0x10E;
    public static final int ROOM_FOLLOW_CODE = 0x10F;
    public static final int ROOM_LEAVE_CODE = 0x119;
    public static final int ROOM_SHARE_CODE = 0x116;
    public static final int ROOM_EXIT_APP_CODE = 0x117;
    /**
     * 262 is 0x106, the same value as ROOM_JOIN_REQUEST_CODE.
     */
    public static final int LIVE_ENDED_JOIN_FAILED_CODE = 262;
    public static final int ROOM_JOIN_ERROR_CODE = 0x107;
    public static final int ROOM_ENDED_CODE = 0x108;
    public static final int ROOM_NON_TENCENT_CODE = 0x109;
    public static final int VIDEO_PLAY_ERROR_CODE = 0x10A;
    /**
     * Status values are Strings, not ints. Compare them with equals, for example
     * "1".equals(status), because == compares references.
     */
    public static final String STATUS_0_VALUE = "0";
    public static final String STATUS_1_VALUE = "1";
    public static final String STATUS_2_VALUE = "2";
    public static final String STATUS_3_VALUE = "3";
    public static final String EXIT_APP_ACTION = "EXIT_APP";

    /**
     * This run covers 0x119 to 0x11F, which is 281 to 287, and overlaps ROOM_LEAVE_CODE at 0x119.
     */
    public static final int PROFILE_REQUEST_CODE = 0x119;
    public static final int SEARCH_REQUEST_CODE = 0x11A;
    public static final int SETTING_REQUEST_CODE = 0x11B;
    public static final int FEEDBACK_REQUEST_CODE = 0x11C;
    public static final int NOTICE_REQUEST_CODE = 0x11D;
    public static final int REPORT_REQUEST_CODE = 0x11E;
    public static final int BLACKLIST_REQUEST_CODE = 0x11F;
    /**
     * Java rejects a switch that has two case labels with the same value. For example,
     * USER_INFO_REQUEST_CODE and ROOM_CHAT_CODE (both 0x102) cannot share one switch, and neither
     * can MSG_BANNER_REQUEST_CODE and ROOM_CREATE_REQUEST_CODE (both 0x104).
     */
    public static final int USER_INFO_REQUEST_CODE = 0x102;
    public static final String USER_INFO_KEY = "userinfo";
    public static final int MSG_BANNER_REQUEST_CODE = 0x104;
    public static final String MSG_BANNER_KEY = "msgBanner";
    public static final String IS_SHOW_KEY = "isShow";
    public static final String SHOW_DIALOG_KEY = "showDialog";
    public static final String ACTIVITY_RESULT_KEY = "activity_result";

    /**
     * These request codes run consecutively from 0x104 to 0x113, which is 260 to 275.
     */
    public static final int ROOM_CREATE_REQUEST_CODE = 0x104;
    public static final int ROOM_EXIT_REQUEST_CODE = 0x105;
    public static final int ROOM_JOIN_REQUEST_CODE = 0x106;
    public static final int ROOM_LEAVE_REQUEST_CODE = 0x107;
    public static final int ROOM_STATE_REQUEST_CODE = 0x108;
    public static final int ROOM_MEMBER_REQUEST_CODE = 0x109;
    public static final int ROOM_GIFT_REQUEST_CODE = 0x10A;
    public static final int ROOM_CHAT_REQUEST_CODE = 0x10B;
    public static final int ROOM_ADMIN_REQUEST_CODE = 0x10C;
    public static final int ROOM_MUTE_REQUEST_CODE = 0x10D;
    public static final int ROOM_KICK_REQUEST_CODE = 0x10E;
    public static final int ROOM_SHARE_REQUEST_CODE = 0x10F;
    public static final int ROOM_FOLLOW_REQUEST_CODE = 0x110;
    public static final int ROOM_LIKE_REQUEST_CODE = 0x111;
    public static final int ROOM_RESULT_REQUEST_CODE = 0x112;
    public static final int ROOM_ERROR_REQUEST_CODE = 0x113;

    /**
     * 0x117 is 279 and 0x118 is 280. 0x118 is also ROOM_ENTER_REQUEST_CODE.
     */
    public static final int RECHARGE_REQUEST_CODE = 0x117;
    public static final int WITHDRAW_REQUEST_CODE = 0x118;

    /**
     * 0x114 is 276, the same value as ROOM_SEAT_CODE.
     */
    public static final int LOGIN_REQUEST_CODE = 0x114;

    public static final int PAY_REQUEST_CODE = 0x115;
    public static final int GIFT_REQUEST_CODE = 0x116;

    /**
     * 0x3EA is 1002 in decimal.
     */
    public static final int CAMERA_RESULT_REQUEST_CODE = 0x3EA;
    /**
     * The hex values 0x15F91 to 0x15F9B are 90001 to 90011. They interleave with the decimal codes
     * 90012, 90018, 91004 and 91006 below, so check both notations before adding a new code in
     * this range.
     */
    public static final int LIVE_ROOM_REQUEST_CODE = 0x15F91;
    public static final int LIVE_VIEWER_REQUEST_CODE = 0x15F92;
    public static final int LIVE_GIFT_REQUEST_CODE = 0x15F96;
    public static final int LIVE_SHARE_REQUEST_CODE = 0x15F98;
    public static final int LIVE_BANNER_REQUEST_CODE = 0x15F99;
    public static final int LIVE_LIKE_REQUEST_CODE = 0x15F9A;
    public static final int LIVE_KICK_REQUEST_CODE = 0x15F9B;
    public static final int LIVE_VOICE_REQUEST_CODE = 91006;
    public static final int LIVE_PK_REQUEST_CODE = 91004;
    public static final int LIVE_SEAT_REQUEST_CODE = 90012;
    public static final int LIVE_ADMIN_REQUEST_CODE = 0x125;
    public static final int LIVE_CHAT_REQUEST_CODE = 0x124;
    /**
     * 0x4F1 is 1265 and 0xFF is 255.
     */
    public static final int LIVE_RESUME_REQUEST_CODE = 0x4F1;
    public static final int FRAGMENT_REQUEST_CODE = 0xFF;
    /**
     * The FRAGMENT key strings pair by name with the request codes beside them. FRAGMENT_NAME_KEY
     * is all capitals, unlike the camel-case keys around it, and must be matched exactly.
     */
    public static final String FRAGMENT_NAME_KEY = "FRAGMENTNAME";
    public static final int FRAGMENT_DATA_REQUEST_CODE = 0x100;
    public static final String FRAGMENT_DATA_KEY = "fragmentData";
    public static final int FRAGMENT_DATA2_REQUEST_CODE = 0x101;
    public static final String FRAGMENT_DATA2_KEY = "fragmentData2";
    public static final String RETURN_MSG_KEY = "returnMsg";
    public static final String RETURN_VALUE_KEY = "returnValue";
    public static final String RETURN_DATA_KEY = "returnData";
    /**
     * The small codes 0x6 to 0xe are 6 to 14. This run is spread over several lines, and
     * CAMERA_REQUEST_CODE at 0xd fills the gap.
     */
    public static final int FRAGMENT_TYPE_REQUEST_CODE = 0x6;
    public static final String FRAGMENT_TYPE_KEY = "fragmentType";
    public static final int ADMIN_UID_REQUEST_CODE = 0x7;
    public static final String ADMIN_UID_KEY = "adminUid";
    public static final int QIYU_REQUEST_CODE = 0x8;
    public static final String QIYU_KEY = "qiyu";
    public static final int CHAT_ROOM_MSG_REQUEST_CODE = 0x9;
    public static final String CHAT_ROOM_MSG_KEY = "chatRoomMsg";
    public static final int CHAT_AV_ROOM_REQUEST_CODE = 0xb;
    public static final String CHAT_AV_ROOM_ID_KEY = "chatAvRoomId";
    public static final int CHAT_INIT_ROOM_REQUEST_CODE = 0xc;
    public static final String CHAT_INIT_ROOM_KEY = "chatInitRoom";
    public static final int UPAPK_REQUEST_CODE = 0xe;
    public static final String UPAPK_KEY = "upapk";
    public static final int ROOM_LIST_REQUEST_CODE = 0xa;
    public static final int LIVE_GENERATE_REQUEST_CODE = 90018;
    public static final String ROOM_LIST_KEY = "roomList";
    public static final String FILE_WORD_MASK_KEY = "file_word_mask";
    public static final String USER_COVER_KEY = "user_cover";
    private static final int PRIVATE_REQUEST_CODE = 0x103;

    /**
     * 0xd is 13, which completes the 6 to 14 run begun with FRAGMENT_TYPE_REQUEST_CODE.
     */
    public static final int CAMERA_REQUEST_CODE = 0xd;
    public static final String CAMERA_KEY = "camera";

    /**
     * 打印log时的log前缀
     */
    public static final String LOG_PREFIX = "MAY_LOG------->";

}
