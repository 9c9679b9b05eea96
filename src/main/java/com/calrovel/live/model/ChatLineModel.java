/*
 * Builds chat-line records for a live room, one factory method per kind of line. Each factory
 * creates a fresh instance and fills the sender's identity and badges from the signed-in user,
 * App-wide flags or its arguments. Most factories also serialize a MsgModel to JSON into msg. The
 * factories never read or change the instance they are called on, so any instance, even an empty
 * one, can act as the builder.
 */
package com.calrovel.live.model;

import com.calrovel.live.application.App;
import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.im.MsgModel;

import java.io.Serializable;

public class ChatLineModel implements Serializable{

    /**
     * Numeric kind of line; each factory writes its own code here (268, 261, 262, 10, 281, 208),
     * and readers tell kinds apart by it.
     */
    public int userAction;
    public int userId;
    public String headPic;
    public String normal_Msg;
    public String level;
    public String vipLevel;
    public Boolean isnewviplabel = false;
    public int isgoddesslabel;
    public String nickName;
    public String msg;
    /**
     * Set to 1 only by the two factories that build no msg JSON.
     */
    public int isSpecial;
    public int announceType;
    public int fans_level;//粉丝团等级
    public String fans_name;//粉丝团名字
    public int newLabel;
    public int isPotential;


    public String n_SendUid;
    public String n_Followuid;
    public int speak_type;
    public int whichEffect;
    public int goddessEffects;
    public int topPK;
    public int topPK_user;
    public int goodnum_type;

    /**
     * Returns a code-268 line for the signed-in user with no fan or PK fields; the VIP level
     * string goes in as the second MsgModel argument, where the other factories pass the line's
     * text.
     */
    public ChatLineModel setVVipModel() {
        UserInfoModel mUserInfo = UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel mModel = new ChatLineModel();
        mModel.userAction = 268;
        mModel.nickName = mUserInfo.getNickname();
        mModel.userId = mUserInfo.getUid();
        mModel.headPic = mUserInfo.getAvatar();
        mModel.isnewviplabel = mUserInfo.getIsnewviplabel();
        mModel.isgoddesslabel = mUserInfo.getIsgoddesslabel();
        mModel.goddessEffects = mUserInfo.getGoddessEffects();
        mModel.whichEffect = mUserInfo.getWhichEffect();
        mModel.vipLevel = mUserInfo.getVip_level();
        mModel.goodnum_type = App.goodnum_type;
        // App.isPotential is a boolean, mapped to 1 or 0 because this field is an int.
        mModel.isPotential = App.isPotential?1:0;

        MsgModel model =  new MsgModel();
        model.MsgMode( String.valueOf(mUserInfo.getLevel()), mUserInfo.getVip_level(), mUserInfo.getNickname(),mUserInfo.getVip_level(),mUserInfo.is_viceAgent());
        mModel.msg = JsonUtil.getInstance().toJson(model);
        return mModel;
    }

    /**
     * Builds the code-261 entry line for the signed-in user; newEnterModel is dereferenced
     * directly, so it must not be null, while a null roomInfoModel just leaves topPK and
     * topPK_user at 0.
     */
    public ChatLineModel setEnterRoomMedel(boolean isTrueFan, NewEnterModel newEnterModel, RoomInfoModel roomInfoModel) {
        //发送者自己的信息
        UserInfoModel mUserInfo = UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel mModel = new ChatLineModel();
        mModel.userAction = 261;
        mModel.nickName = mUserInfo.getNickname();
        mModel.userId = mUserInfo.getUid();
        mModel.headPic = mUserInfo.getAvatar();
        mModel.vipLevel = mUserInfo.getVip_level();
        mModel.isnewviplabel = mUserInfo.getIsnewviplabel();
        mModel.isgoddesslabel = mUserInfo.getIsgoddesslabel();
        mModel.goddessEffects = mUserInfo.getGoddessEffects();
        mModel.whichEffect = mUserInfo.getWhichEffect();
        mModel.fans_level = newEnterModel.getFans().getFans_level();
        mModel.fans_name = newEnterModel.getFans().getFans_Name();
        mModel.newLabel = newEnterModel.getNewLabel();

        if (roomInfoModel != null) {
            mModel.topPK = roomInfoModel.getTopPK();
            mModel.topPK_user = roomInfoModel.getTopPK_user();
        }

        // For example, isTrueFan true gives "真爱粉进入了直播间" (a true-love fan entered the live room);
        // false gives the plain "进入了直播间".
        if (isTrueFan) {
            mModel.normal_Msg = "真爱粉进入了直播间";
        } else {
            mModel.normal_Msg = "进入了直播间";
        }
        mModel.goodnum_type = App.goodnum_type;
        mModel.isPotential = App.isPotential ?1:0;

        MsgModel model =  new MsgModel();
        model.MsgMode( String.valueOf(mUserInfo.getLevel()), mModel.normal_Msg, mUserInfo.getNickname(),mUserInfo.getVip_level(),mUserInfo.is_viceAgent());
        mModel.msg = JsonUtil.getInstance().toJson(model);
        return mModel;
    }

    /**
     * Builds the code-262 leaving line from the user and fan club values the caller passes;
     * goodnum_type comes from that user rather than App, and no avatar or isPotential is set.
     */
    public ChatLineModel setExitRoomMedel(UserInfoModel mUserInfo, int FansLevel, String FansName) {
        ChatLineModel mModel = new ChatLineModel();
        mModel.userAction = 262;
        mModel.nickName = mUserInfo.getNickname();
        mModel.userId = mUserInfo.getUid();
        mModel.isnewviplabel = mUserInfo.getIsnewviplabel();
        mModel.isgoddesslabel = mUserInfo.getIsgoddesslabel();
        mModel.vipLevel = mUserInfo.getVip_level();
        mModel.goodnum_type = mUserInfo.getGoodnum_type();
        mModel.normal_Msg = "离开了直播间";
        mModel.fans_level = FansLevel;
        mModel.fans_name = FansName;

        MsgModel model =  new MsgModel();
        // The leaving text is written out again here rather than read from normal_Msg, so changing
        // it means changing both places.
        model.MsgMode( String.valueOf(mUserInfo.getLevel()), "离开了直播间", mUserInfo.getNickname(),mUserInfo.getVip_level(),mUserInfo.is_viceAgent());
        mModel.msg = JsonUtil.getInstance().toJson(model);
        return mModel;
    }

    /**
     * Builds a code-10 announcement with no sender fields; the one-argument MsgModel constructor
     * wraps just the text.
     */
    public ChatLineModel setRoomAnnounceModel(String normal_Msg, int announceType) {
        ChatLineModel mModel = new ChatLineModel();
        mModel.userAction = 10;
        mModel.normal_Msg = normal_Msg;
        mModel.announceType = announceType;

        MsgModel model =  new MsgModel(normal_Msg);
        mModel.msg = JsonUtil.getInstance().toJson(model);
        return mModel;
    }
    /*送狗粮*/
    public ChatLineModel setRoomDogDoingModel(String normal_Msg) {
        // This factory and the next one set only the code, text and isSpecial, so msg stays null
        // and readers get no JSON from them.
        ChatLineModel mModel = new ChatLineModel();
        mModel.userAction = 281;
        mModel.isSpecial = 1;
        mModel.normal_Msg = normal_Msg;
        return mModel;
    }
    /*吃狗粮完成*/
    public ChatLineModel setRoomDogFinishModel(String normal_Msg) {
        ChatLineModel mModel = new ChatLineModel();
        mModel.userAction = 208;
        mModel.isSpecial = 1;
        mModel.normal_Msg = normal_Msg;
        return mModel;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields, and userId appears in quotes even though it is an
        // int.
        return "ChatLineModel{" +
                "userAction=" + userAction +//消息类型
                ", userId='" + userId + '\'' +
                ", headPic='" + headPic + '\'' +
                ", normal_Msg='" + normal_Msg + '\'' +//消息内容
                ", vipLevel='" + vipLevel + '\'' +//VIP
                ", nickName='" + nickName + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
