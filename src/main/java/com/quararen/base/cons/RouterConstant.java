/*
 * Holds path strings grouped into nested classes by feature area. Each group keeps a private
 * basePath and builds every public path as basePath plus one segment, so all paths in a group
 * share a first segment; for example, User.settingPath is "/userCenter/setting". Every value is a
 * compile-time constant, so code that uses one gets the string inlined and must be recompiled
 * after a value changes.
 */
package com.quararen.base.cons;

public class RouterConstant {

    /**
     * Paths under "/app": mainPath is "/app/main" and payPath is "/app/pay".
     */
    public static class Main {
        /**
         * Private, so other classes see only the full paths; changing it moves every path in the
         * group.
         */
        private final static String basePath = "/app";
        public final static String mainPath = basePath + "/main";
        public final static String payPath = basePath + "/pay";

    }

    /**
     * 用户中心
     */
    public static class User {
        /**
         * All user-center paths start with "/userCenter"; for example, phoneBindPath is
         * "/userCenter/phoneBind".
         */
        private final static String basePath = "/userCenter";
        public final static String settingPath = basePath + "/setting";//设置
        public final static String accountSettingPath = basePath + "/accountSetting";//账号安全
        public final static String feedbackPath = basePath + "/feedback";//意见反馈
        public final static String aboutPath = basePath + "/about";//关于
        public final static String adolescentModelPath = basePath + "/adolescentModel";//青少年模式
        public final static String identityAuthenticationPath = basePath + "/identityAuthentication";//实名身份认证
        public final static String examinePath = basePath + "/examine";//审核中
        public final static String authenticationDetailsPath = basePath + "/authenticationDetails";//认证详情
        public final static String phoneBindPath = basePath + "/phoneBind";
        public final static String phoneChangePath = basePath + "/phoneChange";//修改手机号
        public final static String pwdSettingPath = basePath + "/pwdSetting";
        public final static String editInfoPath = basePath + "/editInfo";//编辑个人资料
        public final static String dressPath = basePath + "/dress";//我的装扮
        public final static String nobleCenterPath = basePath + "/nobleCenter";//贵族中心
        public final static String giftHistoryPath = basePath + "/giftHistory";//礼物历史
        public final static String levelPath = basePath + "/level";//等级
        public final static String friendPath = basePath + "/friend";//好友列表
        public final static String accountManagePath = basePath + "/accountManage";
        public final static String accountLogoffPath = basePath + "/accountLogoff";
        public final static String perfectInfoPath = basePath + "/perfectInfo";
        public final static String adolescentModelPwdPath = basePath + "/adolescentModelPwd";
        /**
         * The value is "/userCenter/userhomepage", all lower case after the prefix, unlike the
         * field name.
         */
        public final static String userHomepagePath = basePath + "/userhomepage";
        public final static String userDetailPath = basePath + "/userDetail";

    }

    /**
     * 登录模块
     */
    public static class Login {
        /**
         * Base and leaf segments are the same here, giving "/login/login"; Search, Rank and
         * GUARD.guardPath repeat their segment the same way.
         */
        private final static String basePath = "/login";
        public final static String loginPath = basePath + "/login";
    }

    /**
     * 搜索
     */
    public static class Search {
        private final static String basePath = "/search";
        public final static String searchPath = basePath + "/search";
    }

    /**
     * 排行
     */
    public static class Rank {
        private final static String basePath = "/rank";
        public final static String rankPath = basePath + "/rank";
    }

    /**
     * 守护
     */
    public static class GUARD {
        /**
         * guardRankPath is "/guard/guardRank" and guardPath is "/guard/guard".
         */
        private final static String basePath = "/guard";
        public final static String guardRankPath = basePath + "/guardRank";
        public final static String guardPath = basePath + "/guard";
    }

    /**
     * 单聊消息
     */
    public static class C2CMsg {
        /**
         * Single-chat paths sit under "/c2cmsg"; msgChatPath is "/c2cmsg/msgchat", which differs
         * from chatPath, "/c2cmsg/chat".
         */
        private final static String basePath = "/c2cmsg";
        public final static String chatPath = basePath + "/chat";
        public final static String chat2Path = basePath + "/chat2";
        public final static String systemPath = basePath + "/system";//系统消息
        public final static String msgChatPath = basePath + "/msgchat";//单聊ui
        public final static String msgChatListPath = basePath + "/msgchatlist";
    }

    /**
     * 公共页面
     */
    public static class BASE {
        /**
         * webPath here is "/common/web"; ZS_WEB also declares a webPath, "/zs/web", so references
         * must be qualified by the group class.
         */
        private final static String basePath = "/common";
        public final static String webPath = basePath + "/web";
        public final static String agreementPath = basePath + "/agreement";

    }

    /**
     * 陪玩大厅
     */
    public static class GGC {
        /**
         * Gives "/ggc/selectionskills" and "/ggc/agree".
         */
        private final static String basePath = "/ggc";
        public final static String selectionSkillsPath = basePath + "/selectionskills";
        public final static String agreePath = basePath + "/agree";

    }

    /**
     * 房间列表
     */
    public static class ROOMLIST {
        /**
         * Gives "/roomlist/radio".
         */
        private final static String basePath = "/roomlist";
        public final static String radioPath = basePath + "/radio";

    }

    /**
     * 广播
     */
    public static class FRIENDS {
        /**
         * The group is named FRIENDS but its prefix is "/broadcast", so makingFriendsPath is
         * "/broadcast/makingFriends".
         */
        private final static String basePath = "/broadcast";
        public final static String makingFriendsPath = basePath + "/makingFriends";

    }

    /**
     * 随机匹配
     */
    public static class MATCH {
        /**
         * Gives "/match/matchSucceed".
         */
        private final static String basePath = "/match";
        public final static String matchSucceedPath = basePath + "/matchSucceed";

    }

    public static class ZS_WEB {
        /**
         * Prefix for the second webPath, "/zs/web"; see BASE.
         */
        private final static String basePath = "/zs";
        public final static String webPath = basePath + "/web";

    }

    public static class DiamondRoom {
        private final static String basePath = "/diamond";
        /**
         * Gives "/diamond/ViewerLiveActivity", with the capital V kept.
         */
        public final static String viewerLiveActivityPath = basePath + "/ViewerLiveActivity";
    }

    public static class InCome {
        /**
         * Gives "/income/balance" and "/income/payHistory".
         */
        private final static String basePath = "/income";
        public final static String balancePath = basePath + "/balance";
        public final static String payHistoryPath = basePath + "/payHistory";
    }

    public static class Room {
        /**
         * The prefix is "/liveroomm" with a double m; for example, createRoomPath is
         * "/liveroomm/createRoom".
         */
        private final static String basePath = "/liveroomm";
        public final static String liverLiveRoomActivityPath = basePath + "/LiverLiveRoomActivity";
        public final static String roomClosingPath = basePath + "/roomClosing";
        public final static String sendRedPacketPath = basePath + "/sendRedPacket";//发红包
        public final static String createRoomPath = basePath + "/createRoom";//创建房间
        public final static String musicPath = basePath + "/music";
        public final static String roomUsersPath = basePath + "/roomUsers";//房间用户列表
        public final static String switchRoomBgPath = basePath + "/switchRoomBg";//房间换背景

    }

}
