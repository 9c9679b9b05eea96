/*
 * Routes incoming live-room IM messages to one listener, turning each message into a single
 * callback or a small set of them. receiveRoomGroupMsg takes a numeric type code and a JSON
 * string, parses the string once into a ChatLineModel and then, per code, forwards the raw string,
 * a parsed model or a text built here. receiveGroupSystemMsg takes group system text in two
 * shapes: pipe-separated login notices that become welcome chat lines, and Base64 text that
 * decodes to a JSON envelope whose "type" picks a handler for its "msgBody". Many branches compare
 * a uid in the payload with the current user from UserInfoManager, so only messages aimed at this
 * user fire. A few branches set static fields on App or start a log upload instead of calling the
 * listener.
 */
package com.calrovel.live.room;

import android.content.Context;

import com.tortenex.cos.TortenexCosManager;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.model.AllDanmuModel;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.model.AnchorTaskModel;
import com.calrovel.live.model.ChatLineModel;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.model.GameDanmakuModel;
import com.calrovel.live.model.GoddessDanmakuModel;
import com.calrovel.live.model.MsgJinBoMode;
import com.galmeto.im.MsgModel;
import com.calrovel.live.model.RedEnvelopeModel;
import com.galmeto.im.utils.Base64Utils;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.SportWinningModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.TCConstants;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.utils.TCUtils;
import com.tencent.imsdk.TIMUserProfile;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no message state between calls: the three fields are set only by the constructor, and each
 * receive call is handled on its own from its arguments.
 */
public class RoomMessageProcess {

    /**
     * Gets every event this class produces. Most branches test it for null and then skip the
     * callback quietly.
     */
    private RoomGroupMsgListener roomGroupMsgListener;
    /**
     * Read only to resolve the super-manager no-speak texts from string resources.
     */
    private Context context;
    /**
     * Read only by normal_forceOffline with type "1": the live-ban callback fires only when the
     * current user's id string equals this value.
     */
    private String chatRoomId;

    /**
     * Only stores the arguments; nothing is parsed or dispatched until a receive method is called.
     */
    public RoomMessageProcess(Context context, RoomGroupMsgListener roomGroupMsgListener, String chatRoomId) {
        this.roomGroupMsgListener = roomGroupMsgListener;
        this.context = context;
        this.chatRoomId = chatRoomId;
    }


    /**
     * Callbacks for every event the dispatcher can raise. Each one gets the untouched payload
     * string, a model parsed from it, or a message text or flag worked out in this class.
     */
    public interface RoomGroupMsgListener {
        //房间内 聊天消息
        public void addChatLine(ChatLineModel chatLineModel);

        /**
         * Gets the contents of a normal_forceOffline message with type "2" whose uid matches the
         * current user.
         */
        public void offLine(String msg);

        /**
         * endTime is 0 on the room-group paths (code 269 and the "禁播" manager op) and the
         * payload's endTime, or 0 if it is missing, on normal_forceOffline.
         */
        public void adminBan(String msg, long endTime);

        public void adminCloseRoom(String msg);

        /**
         * Gets contents only when the payload uid equals the current id passed through
         * addImPrefix.
         */
        public void onReceiveRestartLive(String msg);

        /**
         * true for SERVER_START_LIVE, false for SERVER_CLOSE_LIVE.
         */
        public void anchorOnLine(boolean isOnLine);

        /**
         * Gets the msg field of the ChatLineModel parsed for code 274.
         */
        public void noSpeak(String msg);

        /**
         * 超管禁言 消息
         *
         * @param msg
         */
        public void adminNoSpeak(String msg);

        /**
         * 超管踢人 消息
         */
        public void adminKickUser();

        /**
         * 超管踢我 消息
         */
        public void kickMySelf();

        /**
         * 超管封号 消息
         *
         * @param msg
         */
        public void adminBanAccount(String msg);

        /**
         * Gets the ChatLineModel parsed for code 261 as it is, which may be null if the payload
         * did not parse.
         */
        public void userJoined(ChatLineModel chatLineModel);

        /**
         * Gets the parsed userId turned into a string by concatenation with "".
         */
        public void userExit(String userId);


        //礼物信息
        public void receiveGift(GiftAnimationModel gift);

        /**
         * Gets both the parsed model and the entity built from it, for normal_viphonor only.
         */
        public void addDanmu(AllDanmuModel model, DanmakuEntity danmakuEntity);

        //添加聊天弹幕
        public void addQuanzhanDanmu(boolean showAt, DanmakuEntity danmakuEntity);

        //显示女神奖励弹幕
        public void addGoddessRewardDanmu(GoddessDanmakuModel goddessDanmaku);

        //显示游戏奖励弹幕
        public void addGameRewardDanmu(GameDanmakuModel gameDanmaku);

        //显示超级大喇叭弹幕
        public void addTopDanmu(boolean isFirst, AllWorldModel gameDanmaku);

        /**
         * Gets the raw msgBody of normal_endLive.
         */
        public void anchorOffLine(String msg);

        /**
         * The last argument is the openId passed into receiveGroupSystemMsg, forwarded unchanged.
         */
        public void MembersOffline(UserInfoModel model, int level, String nickName, String openId);

        /**
         * Gets the raw data string of code 268.
         */
        public void vipEnter(String msg);

        /**
         * Takes no arguments; fires when the payload uid equals the current id string with no
         * prefix added.
         */
        public void waplogin();

        /**
         * Gets the payload's is_rest, which is false when the key is missing.
         */
        public void showRedPoint(boolean isRedPoint);

        /**
         * isEgg is true for normal_GoddessPrice and false for normal_GoddessLottery; both pass the
         * raw msgBody.
         */
        public void goddessRewardMessage(String goddessReward, boolean isEgg);


        /**
         * Gets the raw data string for SERVER_EGGY_REWARD.
         */
        public void eggyRewardMessage(String msg);

        /**
         * Gets only the luckcoin string read from the nested msg object of code 40003.
         */
        public void beeStakeMsg(String msg);

        /**
         * Gets the whole raw data string as the code argument.
         */
        public void onReceiveLinkMicSureToMix(String code);

        public void onReceiveLinkMicFinished();

        /**
         * The first argument gets the payload title and keepTime gets "time" read as an int, 0
         * when missing.
         */
        public void pkTopRaceMessage(String time, String msg, int keepTime);

        public void startPKGroupMessage(String msg);

        public void startPKAgainGroupMessage(String msg);

        public void dogFinishMsg(String msg);

        /**
         * Gets the "goddess" int of normal_pickGoddessAward, 0 when the key is missing.
         */
        public void openPickGoddessReward(int sex);

        public void goddessKissMessage(String msg);

        /**
         * Fed by normal_UserLuckValue with the raw msgBody.
         */
        public void eggyLuckValue(String msg);

        /**
         * Fed by normal_FULL_SERVICE_GAME_CCM with the raw msgBody.
         */
        public void beeLuckValue(String msg);

        public void updateRoomFansNum(String msg);

        public void pKFinishGroupMessage(String msg);

        public void pKUnusualFinishGroupMessage(String msg);

        public void pKPunishGroupMessage(String msg);

        public void pKProgressGroupMessage(String msg);


        public void fansGroupCheckMsg(String msg);

        public void fansGroupPollenMsg(String msg);

        /**
         * Fired only for normal_BeeAwardMsg, after the game reward danmaku for the same body.
         */
        public void receiveSportWinning(SportWinningModel sportWinningModel);

        public void receiveAnchorTask(AnchorTaskModel anchorTaskModel);

        public void addRedEnvelopeDanmu(RedEnvelopeModel redEnvelope);

        public void startAndEndRaiderMsg(boolean state);

        /**
         * false when the no-speaking type is "cancelglobal", true for any other type, including an
         * empty one.
         */
        public void ackstageBan(boolean isBan);

        /**
         * The second argument gets the payload contents, not a name field.
         */
        public void liveMonitoring(String uid, String name);

        /**
         * Gets a MsgModel parsed from the string held in the payload's "msg" key.
         */
        public void enterEffects(MsgModel msgModel);

        /**
         * 超管重置免费礼物
         */
        public void reSetFreeGift(String uids);
    }

    /**
     * Parses data as a ChatLineModel before the switch, for every code, even codes that then parse
     * data again as another model; branches that read chatLineModel fields depend on this parse.
     * sendUser is read only by the gift branch.
     */
    public void receiveRoomGroupMsg(int type, String data, TIMUserProfile sendUser, String openId) {
        // This is the fully qualified static JsonUtil, not the imported JsonUtil whose
        // getInstance() is used for code 276 and the system-message models.
        final ChatLineModel chatLineModel = com.quararen.json.JsonUtil.fromJson(data, ChatLineModel.class);
        // Read once as a string so it can be compared with the string fields used by the kick and
        // super-manager branches.
        String userId = String.valueOf(UserInfoManager.INSTANCE.getUserId());

        switch (type) {
            case 257:
                // Parses the same data a second time, as a gift model.
                final GiftAnimationModel gift = com.quararen.json.JsonUtil.fromJson(data, GiftAnimationModel.class);
                LogUtil.tag("IMLOG:  ").log("礼物消息-->---");
                if (gift != null && roomGroupMsgListener != null) {
                    // The gift's uid is replaced with the IM sender identifier passed through
                    // delImPrefix, so the listener sees the sender as known to IM rather than any
                    // uid in the JSON.
                    String uid = TCUtils.delImPrefix(sendUser.getIdentifier());
                    gift.setUid(uid);
                    roomGroupMsgListener.receiveGift(gift);
                }
                break;
            case 258:
                // Unlike normal_broadcast, which uses type 1 and showAt true, this site-wide
                // danmaku uses type 0 and showAt false.
                DanmakuEntity danmakuEntity = com.quararen.json.JsonUtil.fromJson(data, DanmakuEntity.class);
                if (danmakuEntity != null) {
                    String msg = danmakuEntity.msg;
                    // A null or empty text returns from the whole method, so the message is
                    // dropped without any callback.
                    if (msg == null || msg.isEmpty()) return;
                    if (roomGroupMsgListener != null) {
                        danmakuEntity.setType(0);
                        roomGroupMsgListener.addQuanzhanDanmu(false, danmakuEntity);
                    }
                }
                break;
            //文本消息
            case 260:
            // Codes 260 and 266 share the plain chat-line path, with the model passed on as
            // parsed.
            case 266:
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.addChatLine(chatLineModel);
                }
                break;
            case 261:
                if (roomGroupMsgListener != null) roomGroupMsgListener.userJoined(chatLineModel);
                break;
            case 262:
                if (roomGroupMsgListener != null) roomGroupMsgListener.userExit(chatLineModel.userId + "");
                break;
            // The kick target's id travels in the msg field; kickMySelf fires only when it equals
            // the current id, so kicks of other users are ignored here. Example: current id 1001
            // and msg "1001" fire the callback, while msg "1002" does nothing.
            case TCConstants.IMCMD_KICK_MSG:
                if (chatLineModel != null && chatLineModel.msg.equals(userId)) {
                    if (roomGroupMsgListener != null) roomGroupMsgListener.kickMySelf();
                }
                break;
            case 268:
                if (roomGroupMsgListener != null) roomGroupMsgListener.vipEnter(data);
                break;
            case 269: {
                MsgJinBoMode jinBoMode = com.quararen.json.JsonUtil.fromJson(data, MsgJinBoMode.class);
                String banLive = "您已经被超管解除禁播";
                // nickName carries a scope marker and headPic a duration in seconds. Marker "不是全局"
                // with headPic "0" keeps the ban-lifted text, and headPic "1800" gives 1800 / 60 =
                // 30 minutes; integer division truncates, so "90" shows 1 minute. Any other marker
                // gives the open-ended ban text.
                if (jinBoMode.getNickName().equals("不是全局")) {
                    if (!jinBoMode.getHeadPic().equals("0")) {
                        banLive = "您已经被超管禁播：" + Integer.parseInt(jinBoMode.getHeadPic()) / 60 + "分钟! 如有问题请咨询超管.";
                    }
                } else {
                    banLive = "您已经被超管禁播,如有问题请咨询超管";
                }
                // endTime is always 0 on this path.
                roomGroupMsgListener.adminBan(banLive, 0);
                break;
            }
            case TCConstants.AVIMCMD_Custom_Manager:
                LogUtil.tag("IMLOG:  ").log("超管操作-->---");
                // A payload that did not parse returns from the method with no callback.
                if (chatLineModel == null) return;
                // Super-manager ops for other users are ignored; only ops whose userId matches the
                // current id are acted on.
                if (userId.equals(chatLineModel.userId + "")) {//针对当前user的超管消息
                    String opType = chatLineModel.msg;
                    // msg holds the operation keyword; a keyword that matches no case does
                    // nothing.
                    switch (opType) {
                        case "禁言":
                            String aDefault;
                            // For the scope marker "是全局", one exact headPic string selects the
                            // fixed no-speak tip, and any other value is read as seconds and
                            // formatted in minutes, e.g. "600" gives 10. Any other marker gives
                            // the contact-official text.
                            if (chatLineModel.nickName.equals("是全局")) {
                                if (chatLineModel.headPic.equals("4294967296")) {
                                    aDefault = context.getString(R.string.superManager_nospeek_tips);
                                } else {
                                    aDefault = String.format(context.getString(R.string.superManager_nospeek_time), Integer.parseInt(chatLineModel.headPic) / 60);
                                }
                            } else {
                                aDefault = context.getString(R.string.superManager_link_official);
                            }
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.adminNoSpeak(aDefault);
                            break;
                        case "封号":
                            LogUtil.tag("IMLOG:  ").log("封号-->---");
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.adminBanAccount("您的账号因违规被管理员封停! 如有问题请联系官方客服.");
                            break;
                        case "禁播":
                            // Same text rules as code 269, read from the ChatLineModel fields
                            // instead of a MsgJinBoMode.
                            String forbidLive = "您已经被超管解除禁播";
                            if (chatLineModel.nickName.equals("不是全局")) {
                                if (!chatLineModel.headPic.equals("0")) {
                                    forbidLive = "您已经被超管禁播：" + Integer.parseInt(chatLineModel.headPic) / 60 + "分钟! 如有问题请咨询超管.";
                                }
                            } else {
                                forbidLive = "您已经被超管禁播,如有问题请咨询超管";
                            }
                            roomGroupMsgListener.adminBan(forbidLive, 0);
                            break;
                        case "踢人":
                            LogUtil.tag("IMLOG:  ").log("踢人-->---");
                            if (roomGroupMsgListener != null) roomGroupMsgListener.adminKickUser();
                            break;
                    }
                }
                break;
            case 274:
                if (roomGroupMsgListener != null)
                    roomGroupMsgListener.noSpeak(chatLineModel.msg);
                break;
            case 276:
                //用户进入房间
                LogUtil.tag("IMLOG:  ").log("enterEffects-->---");
                try {
                    // The payload's "msg" value is itself a JSON string and is parsed a second
                    // time into MsgModel. A missing "msg" key throws JSONException, which is
                    // printed, and the message is dropped.
                    JSONObject msgObject = new JSONObject(data);
                    String mag = msgObject.getString("msg");
                    MsgModel  msgModel = JsonUtil.getInstance().fromJson(mag,MsgModel.class);
                    // A body that maps to no model returns from the method without a callback.
                    if (msgModel ==null) return;
                    roomGroupMsgListener.enterEffects(msgModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 278:
            case 279:

                if (roomGroupMsgListener != null) {
                    // Marks the shared parsed model as special before it is passed on; codes 278
                    // and 279 differ from 260 only by this flag.
                    chatLineModel.isSpecial = 1;
                    roomGroupMsgListener.addChatLine(chatLineModel);
                }

                break;

            case 280:
                try {
                    // Reads the nested "msg" object; getString throws when any of the three keys
                    // is missing, and then no line is added for the finished event.
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("msg");
                    String nickname = jsonObject.getString("nickname");
                    String pollen = jsonObject.getString("pollen");
                    String rank = jsonObject.getString("rank");
                    ChatLineModel model = new ChatLineModel();
                    // Example: nickname "A", pollen "3" and rank "5" give "A在脱单大作战中脱单3次，当前排名5名".
                    String roomDogFinishModelStr = nickname + "在脱单大作战中脱单" + pollen + "次，当前排名" + rank + "名";
                    roomGroupMsgListener.addChatLine(model.setRoomDogFinishModel(roomDogFinishModelStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //继续按进行中的消息处理
            case 281:
                // Reached directly for 281 and by fall-through from 280, so one 280 message can
                // add two chat lines. If "contents" is missing, JSONException is printed and only
                // the 280 line, if any, was added.
                try {
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("msg");
                    String contents = jsonObject.getString("contents");
                    ChatLineModel model = new ChatLineModel();
                    // Builds a fresh ChatLineModel instead of using the one parsed before the
                    // switch.
                    roomGroupMsgListener.addChatLine(model.setRoomDogDoingModel(contents));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case TCConstants.SERVER_FANS_CHECK:
                // Fans-group check and pollen messages pass the raw payload string through
                // unchanged.
                if (roomGroupMsgListener != null) roomGroupMsgListener.fansGroupCheckMsg(data);
                break;
            case TCConstants.SERVER_FANS_POLLEN:
                if (roomGroupMsgListener != null) roomGroupMsgListener.fansGroupPollenMsg(data);
                break;
            case 40003:
                if (roomGroupMsgListener != null) {
                    try {
                        // A missing msg object or luckcoin key throws JSONException, which is
                        // printed, and no callback is made.
                        String luckcoin = new JSONObject(data).getJSONObject("msg").getString("luckcoin");
                        roomGroupMsgListener.beeStakeMsg(luckcoin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TCConstants.SERVER_EGGY_REWARD:
                //砸蛋大奖弹幕
                if (roomGroupMsgListener != null) {
                    roomGroupMsgListener.eggyRewardMessage(data);
                }
                break;
            case TCConstants.SERVER_START_LIVE:
                // Anchor start and close codes become a single boolean.
                if (roomGroupMsgListener != null) roomGroupMsgListener.anchorOnLine(true);
                break;
            case TCConstants.SERVER_CLOSE_LIVE:
                if (roomGroupMsgListener != null) roomGroupMsgListener.anchorOnLine(false);
                break;
            case TCConstants.SERVER_START_PK:
                // The PK, fans-count and link-mic codes below forward the raw payload and leave
                // parsing to the listener; link-finish sends no argument.
                if (roomGroupMsgListener != null) roomGroupMsgListener.startPKGroupMessage(data);
                break;
            case TCConstants.SERVER_PK_PUNISH:
                if (roomGroupMsgListener != null) roomGroupMsgListener.pKPunishGroupMessage(data);
                break;
            case TCConstants.SERVER_PK_FINISH:
                if (roomGroupMsgListener != null) roomGroupMsgListener.pKFinishGroupMessage(data);
                break;
            case TCConstants.SERVER_PK_UNUSUAL_FINISH:
                if (roomGroupMsgListener != null)
                    roomGroupMsgListener.pKUnusualFinishGroupMessage(data);

                break;
            case TCConstants.SERVER_PK_PROGRESS:
                //pk条更新
                if (roomGroupMsgListener != null) roomGroupMsgListener.pKProgressGroupMessage(data);
                break;
            case TCConstants.UPDATE_ROOM_FANS_NUM:
                if (roomGroupMsgListener != null) roomGroupMsgListener.updateRoomFansNum(data);
                break;
            case TCConstants.SERVER_PK_AGAIN_START:
                if (roomGroupMsgListener != null) roomGroupMsgListener.startPKAgainGroupMessage(data);
                break;
            case TCConstants.LINKMIC_SERVER_SURE_TO_MIX:
                if (roomGroupMsgListener != null) roomGroupMsgListener.onReceiveLinkMicSureToMix(data);
                break;
            case TCConstants.LINKMIC_SERVER_CMD_LINK_FINISH:
                if (roomGroupMsgListener != null) roomGroupMsgListener.onReceiveLinkMicFinished();
                break;
            // Codes with no case are ignored silently.
            default:
                break;
        }
    }

    /**
     * Builds a chat line holding only userAction and nickName; receiveGroupSystemMsg picks
     * userAction 255, 256 or 257 by login channel.
     */
    private void welcome(String nickName, int userAction) {
        ChatLineModel model = new ChatLineModel();
        model.userAction = userAction;
        model.nickName = nickName;
        if (roomGroupMsgListener != null) roomGroupMsgListener.addChatLine(model);
    }

    /**
     * 接收群系统消息，第三方登录成功后, 在聊天室中显示”欢迎xxx上线”
     */
    public void receiveGroupSystemMsg(String msgText, String openId) {
        // Logs the raw text before any parsing, so it is recorded even when it is dropped later.
        LogUtil.tag("IMLOG:  ").log("群系统消息 receiveGroupSystemMsg-->---" + msgText);
        // The outer catch of Exception swallows any runtime failure below, such as a
        // NumberFormatException from parsing a uid, so no message error reaches the caller.
        try {
            // The pipe form is tested first, so text holding "|" never reaches the Base64 path.
            // split takes a regex, hence the escaped pipe.
            if (msgText.contains("|")) {
                String[] splits = msgText.split("\\|");
                // Exactly three parts are needed: "x|qq|Tom" calls welcome("Tom", 256), while
                // "x|qq" or four parts are dropped. An unknown channel is ignored.
                if (splits.length != 3) return;
                String actionType = splits[1];
                switch (actionType) {
                    case "weixin":
                        welcome(splits[2], 255);
                        break;
                    case "qq":
                        welcome(splits[2], 256);
                        break;
                    case "weibo":
                        welcome(splits[2], 257);
                        break;
                }

            } else if (Base64Utils.isBase64(msgText)) {//加密消息合理推送
                // Reached only when the text passes Base64Utils.isBase64; the decoded bytes are
                // read as UTF-8 JSON.
                byte[] decodeed = Base64Utils.decode(msgText);
                String s = null;
                try {
                    // Every Java platform must support the UTF-8 charset, so this catch is not
                    // expected to run.
                    s = new String(decodeed, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // optString returns "" for a missing key, so an envelope without a type falls
                    // to the default and is ignored, and a missing msgBody makes the branches that
                    // parse it throw JSONException.
                    String type = object.optString("type");
                    String msgBody = object.optString("msgBody");
                    switch (type) {
                        case "normal_bigGrab":
                            // bigGrab gets type 1 and isFirst true, while luckGrab below gets type
                            // 2 and isFirst false; both go to addTopDanmu.
                            AllWorldModel allWorldModel = JsonUtil.getInstance().fromJson(msgBody, AllWorldModel.class);
                            if (allWorldModel != null) {
                                allWorldModel.setType(1);
                                roomGroupMsgListener.addTopDanmu(true, allWorldModel);
                            }
                            break;
                        case "normal_luckGrab":
                            AllWorldModel allWorldModel2 = JsonUtil.getInstance().fromJson(msgBody, AllWorldModel.class);
                            if (allWorldModel2 != null) {
                                allWorldModel2.setType(2);
                                roomGroupMsgListener.addTopDanmu(false, allWorldModel2);
                            }
                            break;
                        //贵族公告 聊天区
                        case "normal_viphonor":
                            AllDanmuModel allDanmuModel = JsonUtil.getInstance().fromJson(msgBody, AllDanmuModel.class);
                            if (allDanmuModel != null) {
                                DanmakuEntity entity = new DanmakuEntity();
                                // The avatar is prefixed with AppConfig.staticUrl here, while
                                // normal_broadcast uses it as sent.
                                entity.setHeadPic(AppConfig.staticUrl + allDanmuModel.getAvatar());
                                entity.setMsg(allDanmuModel.getContents());
                                entity.setUserId(allDanmuModel.getUid());
                                entity.setLevel(allDanmuModel.getLevel());
                                entity.setNickName(allDanmuModel.getNickname());
                                entity.setType(1);
                                // The "viphonor" danmu type and the model passed beside the entity
                                // set this path apart from the broadcast path.
                                entity.setDanmuType("viphonor");
                                if (roomGroupMsgListener != null)
                                    roomGroupMsgListener.addDanmu(allDanmuModel, entity);
                            }
                            break;
                        //全站公告
                        case "normal_broadcast":
                            AllDanmuModel allDanmuModel2 = JsonUtil.getInstance().fromJson(msgBody, AllDanmuModel.class);
                            if (allDanmuModel2 != null) {
                                DanmakuEntity entity = new DanmakuEntity();
                                // Broadcasts go to addQuanzhanDanmu with showAt true and type 1,
                                // unlike room code 258.
                                entity.setHeadPic(allDanmuModel2.getAvatar());
                                entity.setMsg(allDanmuModel2.getContents());
                                entity.setUserId(allDanmuModel2.getUid());
                                entity.setLevel(allDanmuModel2.getLevel());
                                entity.setNickName(allDanmuModel2.getNickname());
                                entity.setType(1);
                                if (roomGroupMsgListener != null)
                                    roomGroupMsgListener.addQuanzhanDanmu(true, entity);
                            }
                            break;
                        case "normal_KissAwardMsg":
                        case "normal_pickGoddessFloating":
                        case "normal_GoddessAwardMsg": {
                            // Three envelope types share one model and are told apart by isPick: 1
                            // for pick-goddess floating, 2 for kiss award, 0 for goddess award;
                            // normal_BigRedPackets uses 3 on the same model.
                            GoddessDanmakuModel model = JsonUtil.getInstance().fromJson(msgBody, GoddessDanmakuModel.class);
                            int isPick = 0;
                            switch (type) {
                                case "normal_pickGoddessFloating":
                                    isPick = 1;
                                    break;
                                case "normal_KissAwardMsg":
                                    isPick = 2;
                                    break;
                                case "normal_GoddessAwardMsg":
                                    isPick = 0;
                                    break;
                            }
                            if (model != null && roomGroupMsgListener != null) {
                                model.setIsPickDanmaku(isPick);
                                roomGroupMsgListener.addGoddessRewardDanmu(model);
                            }
                            break;
                        }
                        case "normal_smashEgg":
                        case "normal_BeeFloating":
                        case "normal_BeeAwardMsg": {
                            // Game type is 1 for smash-egg, 2 for bee floating and 3 for bee
                            // award.
                            GameDanmakuModel gameModel = JsonUtil.getInstance().fromJson(msgBody, GameDanmakuModel.class);
                            int gameType = 0;
                            switch (type) {
                                case "normal_smashEgg":
                                    gameType = 1;
                                    break;
                                case "normal_BeeFloating":
                                    gameType = 2;
                                    break;
                                case "normal_BeeAwardMsg":
                                    gameType = 3;
                                    break;
                            }
                            if (gameModel != null && roomGroupMsgListener != null) {
                                gameModel.setGameType(gameType);
                                roomGroupMsgListener.addGameRewardDanmu(gameModel);
                            }

                            // A bee award is parsed again from the same body as a
                            // SportWinningModel, so the listener gets a second, separate event.
                            if (type.equals("normal_BeeAwardMsg")) {
                                SportWinningModel model = JsonUtil.getInstance().fromJson(msgBody, SportWinningModel.class);
                                if (model != null) {
                                    if (roomGroupMsgListener != null) {
                                        roomGroupMsgListener.receiveSportWinning(model);
                                    }
                                }
                            }
                            break;
                        }
                        case "normal_endLive":
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.anchorOffLine(msgBody);
                            break;
                        case "normal_pickGoddessAward":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                // optInt gives 0 when the "goddess" key is missing.
                                int goddess = msgbodyObject.optInt("goddess");
                                roomGroupMsgListener.openPickGoddessReward(goddess);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_forceOffline":
                            LogUtil.tag("IMLOG:  ").log("normal_forceOffline---" + msgBody);
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                String type2 = msgbodyObject.optString("type");
                                String contents = msgbodyObject.optString("contents");
                                // optLong gives 0 when endTime is missing.
                                long endTime = msgbodyObject.optLong("endTime");
                                // The payload uid is passed through delImPrefixForString before
                                // the compare, and messages for other users are ignored. type "0"
                                // bans the account, "1" bans live only when the current user's id
                                // equals chatRoomId, and "2" forces offline; any other type does
                                // nothing.
                                if (TCUtils.delImPrefixForString(uid).equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                    if (type2.equals("0")) {
                                        roomGroupMsgListener.adminBanAccount(contents);
                                    } else if (type2.equals("1")) {
                                        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(chatRoomId))
                                            roomGroupMsgListener.adminBan(contents, endTime);
                                    } else if (type2.equals("2")) {
                                        roomGroupMsgListener.offLine(contents);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "normal_sendMsgtoUser":
                            // No uid filter is applied here; uid and contents go to liveMonitoring
                            // as they are.
                            LogUtil.tag("IMLOG:  ").log("直播监察-->---");
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                String contents = msgbodyObject.optString("contents");
                                roomGroupMsgListener.liveMonitoring(uid, contents);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_outLiveSendMsg":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                String nickname = msgbodyObject.optString("nickname");
                                String level = msgbodyObject.optString("level");
                                String vipLevel = msgbodyObject.optString("vipLevel");
                                int goodnum_type = msgbodyObject.optInt("goodnum_type");
                                boolean isnewviplabel = msgbodyObject.optBoolean("isnewviplabel");
                                int protect = msgbodyObject.optInt("isgoddesslabel");
                                int fansGroupLevel = msgbodyObject.optInt("isgoddesslabel");
                                int lvShow = msgbodyObject.optInt("isgoddesslabel");
                                UserInfoModel infoModel = new UserInfoModel();
                                // parseInt throws NumberFormatException on an empty or non-numeric
                                // uid. The inner catch handles only JSONException, so the outer
                                // catch swallows it and MembersOffline is not called.
                                infoModel.setUid(Integer.parseInt(uid));
                                infoModel.setNickname(nickname);
                                infoModel.setLevel(level);
                                infoModel.setVip_level(vipLevel);
                                infoModel.setGoodnum_type(goodnum_type);
                                infoModel.setIsnewviplabel(isnewviplabel);
                                infoModel.setIsgoddesslabel(protect);
                                infoModel.setIsgoddesslabel(fansGroupLevel);
                                infoModel.setIsgoddesslabel(lvShow);
                                // Fans level and name are read apart from the model and sent as
                                // separate arguments.
                                int fansGroupLv = msgbodyObject.optInt("fans_level");
                                String fansGroupName = msgbodyObject.optString("fans_name");
                                if (roomGroupMsgListener != null)
                                    roomGroupMsgListener.MembersOffline(infoModel, fansGroupLv, fansGroupName, openId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        //禁言消息
                        case "normal_setnospeaking":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                String type2 = msgbodyObject.optString("type");
                                // Here the current id gets the prefix added before the compare,
                                // whereas normal_forceOffline strips it from the payload uid.
                                String setUid = TCUtils.addImPrefix(UserInfoManager.INSTANCE.getUserIdtoString());
                                if (uid.equals(setUid)) {
                                    //取消禁言
                                    if (type2.equals("cancelglobal")) {
                                        if (roomGroupMsgListener != null) {
                                            roomGroupMsgListener.ackstageBan(false);
                                        }
                                    } else {
                                        if (roomGroupMsgListener != null) {
                                            roomGroupMsgListener.ackstageBan(true);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_REDPOINT":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                boolean is_rest = msgbodyObject.optBoolean("is_rest");
                                // The uid "all" reaches every user; any other uid must match the
                                // current user after delImPrefixForString.
                                if (uid.equals("all")) {
                                    if (roomGroupMsgListener != null)
                                        roomGroupMsgListener.showRedPoint(is_rest);
                                } else {
                                    if (roomGroupMsgListener != null && TCUtils.delImPrefixForString(uid).equals(UserInfoManager.INSTANCE.getUserIdtoString()))
                                        roomGroupMsgListener.showRedPoint(is_rest);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_RESETFREEGRAB":
                            if (roomGroupMsgListener != null) {
                                // Passes the raw body on.
                                roomGroupMsgListener.reSetFreeGift(msgBody);
                            }
                            break;
                        case "normal_roomShowNewshell":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                // Stores the flag in a static App field with no listener call; a
                                // missing key stores 0.
                                App.newshell = msgbodyObject.optInt("room_show_newshell");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_GoddessPrice":
                            //获取女神奖
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.goddessRewardMessage(msgBody, true);
                            break;
                        case "normal_GoddessLottery":
                            //获取女神奖
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.goddessRewardMessage(msgBody, false);
                            break;
                        case "normal_KissLottery":
                            //女神接吻抽奖
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.goddessKissMessage(msgBody);
                            break;
                        case "normal_UserLuckValue":
                            if (roomGroupMsgListener != null)
                                roomGroupMsgListener.eggyLuckValue(msgBody);
                            break;
                        case "normal_FULL_SERVICE_GAME_CCM":
                            if(roomGroupMsgListener!=null){
                                roomGroupMsgListener.beeLuckValue(msgBody);
                            }
                            break;
                        case "normal_UPLOG":
                            //上传日志
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                String typeStr = msgbodyObject.optString("type");
                                // Only a uid equal to the prefixed current id starts the upload,
                                // which uses the application context and the unprefixed id.
                                if (uid.equals(TCUtils.addImPrefix(UserInfoManager.INSTANCE.getUserIdtoString()))) {
                                    TortenexCosManager.uploadLog(AppCache.getContext(), UserInfoManager.INSTANCE.getUserIdtoString(), true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_topPKStartAndEnd":
                            //pk通知
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String title = msgbodyObject.optString("title");
                                String msg = msgbodyObject.optString("msg");
                                // optInt gives 0 when "time" is missing.
                                int sec = msgbodyObject.optInt("time");
                                if (roomGroupMsgListener != null)
                                    roomGroupMsgListener.pkTopRaceMessage(title, msg, sec);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_lostRaidersStart":
                            // Start and end become one boolean callback.
                            if (roomGroupMsgListener != null) roomGroupMsgListener.startAndEndRaiderMsg(true);
                            break;
                        case "normal_lostRaidersEnd":
                            if (roomGroupMsgListener != null) roomGroupMsgListener.startAndEndRaiderMsg(false);
                            break;
                        case "normal_reStartLive":
                            if (roomGroupMsgListener != null) {
                                try {
                                    JSONObject msgbodyObject = new JSONObject(msgBody);
                                    String uid = msgbodyObject.optString("uid");
                                    String contents = msgbodyObject.optString("contents");
                                    // The compare uses the prefixed current id, the same way as
                                    // normal_UPLOG.
                                    if (uid.equals(TCUtils.addImPrefix(UserInfoManager.INSTANCE.getUserIdtoString()))) {
                                        roomGroupMsgListener.onReceiveRestartLive(contents);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case "normal_waplogin":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                // Unlike the prefixed checks, this compares the uid with the bare
                                // current id string.
                                if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                                    roomGroupMsgListener.waplogin();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "normal_AnchorTask": {
                            // A body that maps to no model is ignored.
                            AnchorTaskModel anchorTaskModel = JsonUtil.getInstance().fromJson(msgBody, AnchorTaskModel.class);
                            if (anchorTaskModel != null && roomGroupMsgListener != null) {
                                roomGroupMsgListener.receiveAnchorTask(anchorTaskModel);
                            }
                            break;
                        }
                        case "normal_BigRedPackets": {
                            final RedEnvelopeModel redEnvelope = JsonUtil.getInstance().fromJson(msgBody, RedEnvelopeModel.class);
                            if (redEnvelope != null && roomGroupMsgListener != null) {
                                final GoddessDanmakuModel model2 = new GoddessDanmakuModel();
                                // Flag 3 marks a red-envelope entry on the goddess danmaku path,
                                // apart from the 0–2 goddess kinds.
                                model2.setIsPickDanmaku(3);
                                model2.setRedEnvelopeModel(redEnvelope);
                                roomGroupMsgListener.addGoddessRewardDanmu(model2);
                            }
                            break;
                        }
                        case "normal_SystemMessage":
                            try {
                                JSONObject msgbodyObject = new JSONObject(msgBody);
                                String uid = msgbodyObject.optString("uid");
                                // The uid "0" also counts as addressed to this user. The flag is
                                // only set to 1 here and never cleared in this class.
                                if (uid.equals(UserInfoManager.INSTANCE.getUserIdtoString()) || uid.equals("0")) {
                                    App.is_new_message = 1;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Envelope types with no case are ignored.
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    // Prints the error when the decoded text is not a JSON object, and the message
                    // is dropped.
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Last guard for every path in this method: the error is printed and the message is
            // dropped.
            e.printStackTrace();
        }
    }

}
