/*
 * Serves as the single entry point the live room uses for IM. login initializes the SDK if needed
 * and asks IMInitialize to log in; one login callback, registered in the constructor, passes each
 * result to the listener of the latest login. Room messages arrive through MessageReceiver
 * listeners stored per group id, so they can be replaced or removed later. chatRoomId tracks the
 * room that sendWelcomeMsg targets. One-to-one signals go out as JSON custom elements through
 * MessageBuilder, room sends go through MessageSender, and joining and quitting go through
 * TIMGroupManager.
 */
package com.galmeto.imengine;

import com.galmeto.base.RoomInfoModel;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.TCUtils;
import com.galmeto.im.ElemOption;
import com.galmeto.im.MessageBuilder;
import com.galmeto.im.MessageSender;
import com.galmeto.im.call.GroupMsgListener;
import com.galmeto.im.call.GroupSystemMsgListener;
import com.galmeto.im.call.ImLoginListener;
import com.galmeto.im.call.ImLogoutListener;
import com.galmeto.im.call.JoinGroupListener;
import com.galmeto.im.call.QuitGroupListener;
import com.galmeto.im.dispatcher.MessageReceiver;
import com.galmeto.im.manager.IMInitialize;
import com.galmeto.im.msg.BaseCustomMessage;
import com.galmeto.im.msg.IMMessage;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播间使用的 IM 门面：登录/登出走 IMInitialize，收消息走 MessageReceiver，
 * 发房间消息走 MessageSender，群操作走 TIMGroupManager。
 */
public class ImEngine {
    /**
     * Created eagerly, so the login callback is registered as soon as the class is first used.
     */
    private static final ImEngine instance = new ImEngine();

    /** 用户进入直播间 */
    private static final int CMD_ENTER_ROOM = 261;
    /** 直播间文本消息 */
    private static final int CMD_TEXT = 260;
    /** VIP 进场 */
    private static final int CMD_VIP_ENTER = 268;
    /** 已在群中 */
    private static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    /**
     * Carries the three room sends: welcome, VIP entry and enter-room.
     */
    private final MessageSender messageSender = new MessageSender();
    /**
     * Room listeners from setMessageListener, paired with roomSystemListeners. Each call removes
     * the group's previous pair first, so a group has at most one of each.
     */
    private final Map<String, GroupMsgListener> roomGroupListeners = new HashMap<>();
    private final Map<String, GroupSystemMsgListener> roomSystemListeners = new HashMap<>();
    /**
     * Listeners from setGroupListener, kept apart from the room ones; passing null there clears
     * both kinds for the group.
     */
    private final Map<String, GroupMsgListener> groupListeners = new HashMap<>();
    /**
     * Holds only the latest login's listener. A second login before the first one answers replaces
     * it, and the first listener is never called.
     */
    private ImLoginListener pendingLoginListener;
    /**
     * The current room. It is set on a join success and by setMessageListener, cleared by
     * exitChatRoom for the same id, and read by sendWelcomeMsg.
     */
    private String chatRoomId;

    private ImEngine() {
        // 一个常驻回调接收 IMInitialize 的每次登录结果，交给最近一次 login 的监听者
        IMInitialize.getInstance().registTCLoginCallback(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The listener is read and cleared before it is called, so each listener hears at
                // most once, and a login started from inside the listener keeps its own listener.
                ImLoginListener listener = pendingLoginListener;
                pendingLoginListener = null;
                if (listener != null) listener.onImLoginError(code, desc);
            }

            @Override
            public void onSuccess() {
                ImLoginListener listener = pendingLoginListener;
                pendingLoginListener = null;
                if (listener != null) listener.onImLoginSuccess();
            }
        }, true);
    }

    public static ImEngine getInstance() {
        return instance;
    }

    public void login(String uid, String sig, ImLoginListener listener) {
        if (!TIMManager.getInstance().isInited()) {
            // Initializes the SDK with the app context if that has not happened yet, before any
            // login call.
            IMInitialize.getInstance().init(AppCache.getContext());
        }
        // Set before imLogin, so a result that comes back during that call still finds its
        // listener.
        pendingLoginListener = listener;
        IMInitialize.getInstance().imLogin(uid, sig);
    }

    public void logout(final ImLogoutListener listener) {
        // The keys are copied first because exitChatRoom removes map entries while the loop runs;
        // looping over the key set itself would throw ConcurrentModificationException.
        for (String groupId : roomGroupListeners.keySet().toArray(new String[0])) {
            exitChatRoom(groupId);
        }
        // The room listeners are already dropped locally; this only signs out of the SDK, logging
        // any error before passing it on.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.tag("IMLOG:  ").log("logout error " + code + " " + desc);
                if (listener != null) listener.onImLogoutError(code, desc);
            }

            @Override
            public void onSuccess() {
                if (listener != null) listener.onImLogoutSuccess();
            }
        });
    }

    public void joinGroup(final String groupId, final JoinGroupListener listener) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Error 10013 means the user is already in the group. It is handled as a join
                // success, so chatRoomId is set and the listener hears success.
                if (code == ERR_ALREADY_GROUP_MEMBER) {
                    onSuccess();
                    return;
                }
                if (listener != null) listener.onJoinGroupError(code, desc, groupId);
            }

            @Override
            public void onSuccess() {
                chatRoomId = groupId;
                if (listener != null) listener.onJoinGroupSuccess(groupId);
            }
        });
    }

    /**
     * Leaves the listeners and chatRoomId as they are; exitChatRoom is what clears those.
     */
    public void quitGroup(final String groupId, final QuitGroupListener listener) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) listener.onQuitGroupError(groupId, code, desc);
            }

            @Override
            public void onSuccess() {
                if (listener != null) listener.onQuitGroupSuccess(groupId);
            }
        });
    }

    /**
     * 为群注册消息监听；传 null 时移除该群的全部监听（含房间消息监听）。
     */
    public void setGroupListener(String groupId, GroupMsgListener listener) {
        // Any listener the group got from an earlier call is unregistered first, so the group
        // keeps at most one listener here.
        GroupMsgListener old = groupListeners.remove(groupId);
        if (old != null) MessageReceiver.getInstance().removeGroupListener(old);
        if (listener == null) {
            // null also drops the group's room listeners, and no new listener is added.
            removeRoomListeners(groupId);
            return;
        }
        groupListeners.put(groupId, listener);
        MessageReceiver.getInstance().addGroupListener(listener, Collections.singletonList(groupId));
    }

    /**
     * 直播间消息交给 listener：自定义消息按 userAction 与整段 JSON，群系统消息按原文。
     * 自己发出的消息不再交回（房间在发送时已自行显示）。
     */
    public void setMessageListener(final String groupId, final RoomMessageListener listener) {
        // Drops this group's previous room pair, so each message reaches the room once.
        removeRoomListeners(groupId);
        // The room becomes current right away, without waiting for a join.
        chatRoomId = groupId;
        GroupMsgListener groupMsgListener = new GroupMsgListener() {
            @Override
            public void receiveGroupMsg(IMMessage<?> imMessage, final String id) {
                // Non-custom messages and the user's own messages stop here.
                if (!(imMessage instanceof BaseCustomMessage) || imMessage.getTimMessage().isSelf()) return;
                final BaseCustomMessage message = (BaseCustomMessage) imMessage;
                // The room gets the message in both cases: with the sender's profile, or with null
                // when the lookup fails.
                message.getTimMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int code, String desc) {
                        listener.receiveRoomGroupMsg(message.getUserAction(), message.getDataJson(), null, id);
                    }

                    @Override
                    public void onSuccess(TIMUserProfile profile) {
                        listener.receiveRoomGroupMsg(message.getUserAction(), message.getDataJson(), profile, id);
                    }
                });
            }
        };
        GroupSystemMsgListener systemMsgListener = new GroupSystemMsgListener() {
            @Override
            public void receiveGroupSystemMsg(IMMessage<?> imMessage, String id) {
                // Drops system messages for other groups and those whose element is not a
                // TIMGroupSystemElem.
                if (!groupId.equals(id) || !(imMessage.getTimElem() instanceof TIMGroupSystemElem)) return;
                // The raw user-data bytes are decoded in the platform default charset.
                listener.receiveGroupSystemMsg(new String(((TIMGroupSystemElem) imMessage.getTimElem()).getUserData()), id);
            }
        };
        // Stored so that removeRoomListeners can later unregister exactly these instances.
        roomGroupListeners.put(groupId, groupMsgListener);
        roomSystemListeners.put(groupId, systemMsgListener);
        MessageReceiver.getInstance().addGroupListener(groupMsgListener, Collections.singletonList(groupId));
        MessageReceiver.getInstance().addGroupSystemListener(systemMsgListener, Collections.singletonList(groupId));
    }

    /** 离开直播间：不再接收该房间的消息 */
    public void exitChatRoom(String groupId) {
        removeRoomListeners(groupId);
        // Clears chatRoomId only when the id is the current room's; a null or different id leaves
        // it as it is.
        if (groupId != null && groupId.equals(chatRoomId)) {
            chatRoomId = null;
        }
    }

    /**
     * A group with no registered room listeners is left as it is.
     */
    private void removeRoomListeners(String groupId) {
        GroupMsgListener groupMsgListener = roomGroupListeners.remove(groupId);
        if (groupMsgListener != null) MessageReceiver.getInstance().removeGroupListener(groupMsgListener);
        GroupSystemMsgListener systemMsgListener = roomSystemListeners.remove(groupId);
        if (systemMsgListener != null) MessageReceiver.getInstance().removeGroupSystemListener(systemMsgListener);
    }

    /**
     * 给用户 peerId 发一条单聊信令（userAction = cmd）。
     */
    public void sendMessage(final int cmd, String peerId, String msg, final SendMsgListener listener) {
        // The peer id passes through TCUtils.addImPrefix before the lookup. The custom element's
        // JSON holds userAction, userId and msg, and putOpt leaves out a key whose value is null.
        new MessageBuilder(TIMConversationType.C2C, TCUtils.addImPrefix(peerId))
                .addElemOption(new ElemOption()
                        .addData("userAction", cmd)
                        .addData("userId", UserInfoManager.INSTANCE.getUserIdtoString())
                        .addData("msg", msg))
                .send(new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Only cmd is reported, so the caller learns which signal failed but not
                        // why.
                        if (listener != null) listener.onFail(cmd);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (listener != null) listener.onSucceed(cmd);
                    }
                });
    }

    /** 在当前直播间发一条欢迎（@某人）的文本消息 */
    public void sendWelcomeMsg(String userId, String name, TIMValueCallBack<TIMMessage> callback) {
        // Sends to chatRoomId, not to a group passed in. With no current room, roomConversation
        // gives null, and that null is passed on as is.
        messageSender.sendMessage(roomConversation(chatRoomId), CMD_TEXT, UserInfoManager.INSTANCE.getUserInfo(),
                name, "0", null, null, name, callback);
    }

    public void sendVipEnterMsg(String groupId, TIMValueCallBack<TIMMessage> callback) {
        // Sends CMD_VIP_ENTER (268) to the given group, with the user's nickname and profile.
        messageSender.sendMessage(roomConversation(groupId), CMD_VIP_ENTER, UserInfoManager.INSTANCE.getUserInfo().getNickname(),
                UserInfoManager.INSTANCE.getUserInfo(), callback);
    }

    public void sendEnterRoomMsg(String groupId, NewEnterModel enterModel, RoomInfoModel roomInfoModel,
                                 TIMValueCallBack<TIMMessage> callback) {
        // Sends CMD_ENTER_ROOM (261) to the given group, with 进入直播间 and the entry and room models.
        messageSender.sendMessage(roomConversation(groupId), CMD_ENTER_ROOM, UserInfoManager.INSTANCE.getUserInfo(),
                "进入直播间", null, null, null, null, enterModel, roomInfoModel, callback);
    }

    private TIMConversation roomConversation(String groupId) {
        // Gives null when groupId is null; otherwise the SDK's group conversation for that id.
        return groupId == null ? null : TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
    }
}
