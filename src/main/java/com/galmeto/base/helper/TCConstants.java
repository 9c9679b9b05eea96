/*
 * Shared constants used across the app. They include string keys for intents, fragments, files and
 * server JSON fields, int codes for handler messages, IM commands and server callbacks, and
 * user-facing Chinese text. Many int codes are written as BASE + n, where BASE is 0x100 (256), and
 * many names share a value with another name. A Java switch cannot list two case labels with the
 * same constant value, so a switch can use only one name from each colliding pair.
 */
package com.galmeto.base.helper;

public class TCConstants {


    /**
     * Intent extra keys; senders and receivers match on the values "isShow" and "showDialog", not
     * on the constant names.
     */
    public final static String ACTIVITY_NEWFOLLOW ="isShow";
    public final static String ACTIVITY_ISSHOWDIALOG ="showDialog";


    public final static String MSG_BUY_VIP_INTEGRAL ="integral";
    public final static String  INTENT_DATA="intentData";

    /**
     * Folder names only, with no path separator inside.
     */
    public final static String FILEPATH_ROOT_NAME ="qiyu";
    public final static String FILEPATH_UPAPK_NAME = "upapk";
    public final static String FILEPATH_CAMERA_NAME = "camera";
    public final static String FILEPATH_HTTP =        "http";


    public final static String FILE_WOERMARK ="file_word_mask";
    public final static String KEY_WOERMARK =    "word_mask";
    public final static String USER_COVER =      "user_cover";



    public final static String EXIT_APP =         "EXIT_APP";
    public final static String LOG_TAG =          "MAY_LOG------->";

    public static final String MSG_BANNER =       "msgBanner";

    public static final String MSG_USER_INFO =    "userinfo";

    /**
     * JSON field names read from server replies; the status code sits under "returnValue".
     */
    public static final String SVR_RETURN_CODE =  "returnValue";

    public final static String SVR_RETURN_DATA =  "returnData";

    public static final String SVR_RETURN_MSG =   "returnMsg";


    /**
     * Login types are strings, not ints, and map "0" phone, "1" sina, "2" wx and "3" qq, which is
     * not the order they are declared in.
     */
    public static final String Login_wx =          "2";

    public static final String Login_sina =        "1";

    public static final String Login_qq =          "3";

    public static final String Login_phone =       "0";

    /**
     * MSG_GOTO_LOGIN's 258 equals BASE + 2 (YLBAVIMCMD_Custom_Bulletscreen). MSG_GOTO_MAIN's 260
     * equals LZCAVIMCMD_Custom_Others_Gift and IMCMD_PAILN_TEXT. MSG_GOTO_START's 259 equals the
     * private IMCMD_BASE.
     */
    public static final int MSG_GOTO_LOGIN =       258;

    public static final int MSG_GOTO_MAIN =        260;

    /**
     * 257 is also BASE + 1, the value of YLBAVIMCMD_Custom_Gift and TIM_GROUP_SYSTEM_CUSTOM_SINA.
     */
    public static final int MSG_LOGIN_SUCC =        257;

    public static final int MSG_GOTO_START =        259;

    /**
     * User-facing Chinese texts for live-room errors; the two that end with "Error:" and a colon
     * read as prefixes for a value that follows.
     */
    public static final String   ERROR_MSG_LIVE_STOPPED =         "直播已结束";

    public static final String   ERROR_MSG_NOT_QCLOUD_LINK =      "非腾讯云链接，若要放开限制请联系腾讯云商务团队";

    public static final String   ERROR_MSG_JOIN_GROUP_FAILED =    "加入房间失败，Error:"; //失败

    public static final String   ERROR_MSG_GROUP_NOT_EXIT = "直播已结束，加入失败";

    public static final String   ERROR_RTMP_PLAY_FAILED =     "视频流播放失败，Error:";

    public static final int    ERROR_QALSDK_NOT_INIT = 		6013;           //消息服务未初始化

    /**
     * The BASE + n codes land in the same range as the plain 2xx literals in this class; for
     * example, BASE + 13 is 269, the same as MSG_REFRESH_MAMBER.
     */
    public static final int    BASE =				0x100;


    /**
     * 腾讯IM相关消息
     */
    public static final int    TIM_GROUP_SYSTEM_CUSTOM_INFO =255;
    /**
     * The TIM codes run from 255 to 257, which is BASE - 1 to BASE + 1.
     */
    public static final int    TIM_GROUP_SYSTEM_CUSTOM_QQ =256;
    public static final int    TIM_GROUP_SYSTEM_CUSTOM_SINA =257;
    //自定义IM命令
    public static final int    LZCAVIMCMD_Custom_Others_Gift =260;  //用户间发礼物的消息通知

    public static final int    LINKMIC_RESPONSE_RECCUSS =285;     //连麦请求接受成功

    public static final int    LINKMIC_RESPONSE_FILED =286;     //连麦请求接受失败

    /**
     * The one-to-one signals the server sends for a link-mic request and for PK between anchors;
     * {"userAction": code, "msg": {...}} as the other signals.
     */
    public static final int    LINKMIC_CMD_REQUEST =400001;     //观众发起连麦请求

    /**
     * Six-digit signals are grouped by their leading digit: 2 for INVITE, 3 for LIAO_TA, 4 for
     * link-mic and 5 for PK. Each family numbers its request as ...1.
     */
    public static final int    PK_CMD_REQUEST =500001;     //收到PK请求

    public static final int    PK_CMD_ACCEPT =500002;     //PK请求被接受

    public static final int    PK_CMD_REJECT =500003;     //PK请求被拒绝

    public static final int    PK_CMD_CANCEL =500004;     //PK请求被取消



    /**
     * BASE + 13 = 269, the same as MSG_REFRESH_MAMBER.
     */
    public static final int    AVIMCMD_Custom_CloseRoom =				BASE + 13;  //主播关闭房间

    /**
     * 270 equals BASE + 14, the value of MSG_REFRESH_ENTENROOM.
     */
    public static final int    AVIMCMD_Custom_Manager =				270;

    public static final String adminUidData = "adminUid";





    /**
     * BASE + 1 = 257 and BASE + 2 = 258, equal to MSG_LOGIN_SUCC and MSG_GOTO_LOGIN.
     */
    public static final int    YLBAVIMCMD_Custom_Gift =			BASE + 1;  //发礼物消息

    public static final int    YLBAVIMCMD_Custom_Bulletscreen =	BASE + 2;  //弹幕消息

    /**
     * BASE + 15 = 271 and, below, BASE + 18 = 274, equal to MSG_WERK_RECONNENTING and
     * MSG_REFRESH_CHANGER.
     */
    public static final int    AVIMCMD_Custom_FishPackets =				BASE + 15;

    public static final int    AVIMCMD_Custom_NOSPEEK =				BASE + 18;

    /**
     * BASE + 6, 7 and 8 give 262, 263 and 264, the same numbers as IMCMD_EXIT_LIVE, IMCMD_PRAISE
     * and IMCMD_DANMU.
     */
    public static final int   SET_ADD_PHOTO_CAMERA =			BASE + 6;       //拍照改头像

    public static final int   SET_ADD_PHOTO_ALBUM  =			BASE + 7;       //图库选取照片

    public static final int    REQUEST_CROP_PICTURE =				BASE + 8;

    public static final int    RESULT_CODE_FROM_IDAUTH =           304;


    /**
     * BASE + 32 = 288 and BASE + 33 = 289.
     */
    public static final int    MSG_PUSHURL = 				BASE +32;  //推流地址

    public static final int    MSG_ENDLIVE = 				BASE +33;  //直播结束


    /**
     * Server-side link-mic codes sit in the 910xx range, apart from the 900xx live and PK
     * callbacks.
     */
    public static final int    LINKMIC_SERVER_SURE_TO_MIX = 91004;   //连麦时，让推流发生变换

    public static final int    LINKMIC_SERVER_CMD_LINK_FINISH = 91006;





    /*网络状态*/
    public static final int    NETTYPE_WIFI = 0;
    /**
     * NETTYPE_WIFI is 0 and NETTYPE_NONE is 1, so a zero value does not mean there is no network.
     */
    public static final int    NETTYPE_NONE = 1;
    public static final int    NETTYPE_2G = 2;
    public static final int    NETTYPE_3G = 3;
    public static final int    NETTYPE_4G = 4;


    /*刷新界面*/
    public static final int   ENTER_ROOM_SUCCESS =           999;        //进入房间成功

    /**
     * 999, 888 and 1265 are standalone values outside the BASE range.
     */
    public static final int   ENTER_ROOM_FIALED =           888;        //进入房间失败

    public static final int   NO_LOGIN_CACHE =               1265;

    /**
     * BASE + 5 = 261, the value of IMCMD_ENTER_LIVE; BASE + 14 = 270 equals
     * AVIMCMD_Custom_Manager.
     */
    public static final int   MSG_REFRESH_VIEW =              BASE + 5;

    public static final int   MSG_REFRESH_ENTENROOM =              BASE + 14;

    /**
     * 269 is also BASE + 13, the value of AVIMCMD_Custom_CloseRoom.
     */
    public static final int   MSG_REFRESH_MAMBER =              269;

    public static final int   MSG_WERK_RECONNENTING =          271;

    /**
     * 272 is shared with IMCMD_BUY_VIP_SEND_INTEGRAL.
     */
    public static final int   MSG_REFRESH_REPORT =             272;

    /*刷新界面*/
    public static final int   MSG_USERINFO_HEAD =              BASE + 12;


    /*搜索*/
    public static final int   MSG_SEARCH_DATA =              BASE + 9;
    /**
     * BASE + 9 to BASE + 11 give 265 to 267, equal to IMCMD_FIRST_LIKE, IMCMD_FOLLOW_MSG and
     * IMCMD_KICK_MSG.
     */
    public static final int   MSG_SEARCH_ERROR =              BASE + 10;
    public static final int   MSG_SEARCH_LICK =              BASE + 11;

    /*直播房间数据*/
    public static final String CHATROOM_ENTENMODEL =         "entenModel";
    public static final String CHATROOMList =                "roomList";
    public static final String CHATROOM_AVROOM_MESSAGE =     "chatAvRoomId";
    public static final String CHATROOM_MESSAGE =            "chatRoomMsg";
    public static final String CHATROOM_INIT_ROOM =          "chatInitRoom";

    /*C2C消息，通过前面加LIAO_TA标识*/
    public static final int   LIAO_TA_CMD_REQUEST =          300001;
    /**
     * Within each C2C family, request, accept and reject end in 1, 2 and 3.
     */
    public static final int   LIAO_TA_CMD_ACCEPT_RESPONSE =  300002;
    public static final int   LIAO_TA_CMD_REJECT_RESPONSE =  300003;

    /*C2C邀请消息，通过前面加INVITE标识*/
    public static final int   INVITE_CMD_REQUEST =           200001;
    public static final int   INVITE_CMD_ACCEPT_RESPONSE =   200002;
    public static final int   INVITE_CMD_REJECT_RESPONSE =   200003;



    /*fragment*/
    public static final String FragmentType =                "fragmentType";
    public static final String FragmentChatlist =            "chatlist";    //聊天列表的fragment标识
    public static final String FragmentSysMsg =              "systemMsg";   //系统消息的fragment标识
    public static final String FragmentData  =               "fragmentData";
    public static final String FragmentData2  =              "fragmentData2";
    public static final String FragmentName =                "FRAGMENTNAME";
    public static final String ACTIVITY_RESULT =             "activity_result";


    /**
     * 273 is shared with IMCMD_ANCHOR_STARTLIVE_SUCC.
     */
    public static final int    MSG_REFRESH_BACKLIST =              273;

    /**
     * Private, so it cannot be read outside this class; its 259 matches MSG_GOTO_START.
     */
    private static final int  IMCMD_BASE =                    259;

    /**
     * The IMCMD_ codes from 262 to 268 follow one after another.
     */
    public static final int   IMCMD_EXIT_LIVE =                262;       //直播结束

    public static final int   IMCMD_PRAISE =                  263;       //点赞

    public static final int   IMCMD_DANMU =                   264;       //弹幕

    public static final int   IMCMD_FIRST_LIKE =              265;

    public static final int   IMCMD_FOLLOW_MSG =              266;       //用户关注主播

    public static final int   IMCMD_KICK_MSG =                267;

    public static final int   IMCMD_VIPLEVE =                 268;       //用户vip等级变化

    /**
     * Server callbacks use the 900xx range: PK at 90006 and 90008 to 90011, 90018 for a restart
     * and 90012 for fan count. The value 1002 below falls outside it.
     */
    public static final int   SERVER_START_LIVE =              90001;

    public static final int   SERVER_NOT_RESPONSE_CREATE_ROOM = 1002;  //和服务器交互，建群失败

    public static final int   SERVER_CLOSE_LIVE =              90002;       //直播结束(服务器回调)

    public static final int   SERVER_START_PK =              90006;       //PK开始

    public static final int   SERVER_PK_FINISH =              90009;       //PK结束

    public static final int   SERVER_PK_UNUSUAL_FINISH =     90010;       //PK异常结束

    public static final int   SERVER_PK_PROGRESS =           90011;       //PK进度
    public static final int   SERVER_PK_AGAIN_START =           90018;       //重新开始PK

    public static final int   SERVER_PK_PUNISH =           90008;       //PK惩罚

    /**
     * 274 equals BASE + 18, the value of AVIMCMD_Custom_NOSPEEK.
     */
    public static final int   MSG_REFRESH_CHANGER =              274;  //切换主播

    /**
     * BASE + 19 = 275, the same value as IMCMD_ANCHOR_RANK_GOUP.
     */
    public static final int    MSG_REFRESH_ANIMATION =           BASE + 19;  //礼物动画下一个

    /**
     * 276 is shared with ENTRYEFFECT.
     */
    public static final int    MSG_REFRESH_GIFTVIEW =             276;  //更新礼物

    public static final int    MSG_REFRESH_NOWORDS =              277;

    public static final int    MSG_REFRESH_BLACKLIST =           278;  //刷新黑名单列表

    public static final int    MSG_REFRESH_CHANGER2 =             279;

    public static final int    MSG_REFRESH_FOLLOW =         280;

    public static final int    MSG_REFRESH_CANCELFOLLOW =         281;

    /**
     * BASE + 26 = 282 and BASE + 27 = 283 fill the gap just before MSG_REFRESH_ERROR at 284.
     */
    public static final int    MSG_REFRESH_VIBRATE =             BASE + 26;

    public static final int    MSG_AUTOLOGIN =             		BASE + 27;  //自动登录

    public static final int    MSG_REFRESH_ERROR =           284;  //网络错误

    /**
     * Codes 296 to 303 run one after another with no gaps.
     */
    public static final int    MSG_MYCONCERN_DATA =           296;  //获取联系人成功

    public static final int    MSG_SYSTEMMSG_DATA =              297;  //获取信息成功

    public static final int    MSG_SERVICE_CONTACT_DATA =        298;  //获取服务取聊天列表

    public static final int    MSG_CHATLIST_DATA =               299;  //获取聊天列表

    public static final int    MSG_REFERSH_BANNER =              300;  //刷新启动图

    public static final int    MSG_INTENET_CON_INFO =           301;  //网络状态改变
    public static final int    MSG_REMOVE_NO_SPEAK =           302;

    public static final int    MSG_SET_LIVEMANAGER =           303;  //设置管理员

    public static final int    IMCMD_ANCHOR_STARTLIVE_SUCC =           273;  //开始直播成功

    public static final int    MSG_REFRESH_HOTRANK =           292;  //刷新排行榜

    public static final int    MSG_REFRESH_COINS =           293;

    public static final int    MSG_OPEN_LOGIN =           294;

    //通知用户排行榜
    public static final int    IMCMD_ANCHOR_RANK_GOUP=		BASE + 19;

    //购买vip，赠送钻石成功
    public static final int    IMCMD_BUY_VIP_SEND_INTEGRAL=		272;

    public static final int    ENTRYEFFECT =        		 276;  //进入房间标识

    public static final int    MSG_REFRESH_AVROOM =         287;  //更新AVroom

    public static final int    GET_CONFIG_SUCC =         		290;  //获取配置成功

    public static final int    GET_CONFIG_ERROR =         		291;  //获取配置失败

    //群组相关消息
    public static final int    IMCMD_ON_JOINGROUP_SUCCESS =     6;
    /**
     * The group callbacks use the small numbers 6 to 13.
     */
    public static final int    IMCMD_ON_JOINGROUP_FAILED =      7;
    public static final int    IMCMD_ON_SENDMSG_SUCCESS =      8;
    public static final int    IMCMD_ON_SENDMSG_FAILED =      9;
    /*创建/进入互动直播间*/
    public static final int    IMCMD_ROOM_ANNOUNCE =           10;      //新的直播房间
    /**
     * The values 1 and 2 match NETTYPE_NONE and NETTYPE_2G, so a low code means nothing without
     * knowing which group it came from.
     */
    public static final int    IMCMD_ROOM_ANNOUNCE_JOIN_FANS_GROUP =          1;      //加入普通粉丝群
    public static final int    IMCMD_ROOM_ANNOUNCE_FANS_CHECK =          2;      //校验是否普通粉丝
    public static final int    IMCMD_ROOM_CREATE_SUCCESS =        11;      //创建群成功
    public static final int    IMCMD_ROOM_CREATE_FAILED =        12;      //创建群失败
    /*系统公告，会通告给每一个在线用户*/
    public static final int    IMCMD_SYSTEM_ANNOUNCE =           13;      //系统公告，会通知每一个在线用户

    /**
     * 261 is BASE + 5, the value of MSG_REFRESH_VIEW.
     */
    public static final int   IMCMD_ENTER_LIVE =              261;       //进入房间成功

    /**
     * 260 is shared with MSG_GOTO_MAIN and LZCAVIMCMD_Custom_Others_Gift.
     */
    public static final int   IMCMD_PAILN_TEXT =               260;



    /**
     * Group join errors are plain ints, separate from the ERROR_MSG_ text strings above.
     */
    public static final int    ERROR_JOIN_GROUP_ERROR = 10015;
    public static final int    ERROR_GROUP_NOT_EXIT = 10010;

    /**
     * User-facing Chinese texts; changing any of them changes the wording users see.
     */
    public static final String TIPS_MSG_PUSH_FOLLOW = "关注了主播";

    public static final String TIPS_MSG_PUSH_HEAR = "点亮了爱心";

    public static final String TIPS_MSG_PUSH_GO_ING = "进入了直播间";

    public static final String TIPS_MSG_PUSH_GO_OUT = "离开了";

    public static final String TIPS_MSG_STOP_PUSH = "当前正在直播，是否退出直播？";

    public static final String TIPS_MSG_SHARE_ANCHOR = "分享了主播";

    /**
     * These five-digit server codes, 40001, 40002 and 50001, are separate from the six-digit
     * link-mic and PK signals that start with 4 and 5.
     */
    public static final int SERVER_FANS_CHECK =              40001;        //校验是否普通粉丝
    public static final int SERVER_FANS_POLLEN =             40002;
    public static final int SERVER_EGGY_REWARD =              50001;        //抽奖
    public static final int UPDATE_ROOM_FANS_NUM =          90012;        //更新直播间粉丝团人数
}
