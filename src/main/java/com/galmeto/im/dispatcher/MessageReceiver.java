/*
 * Receives new IM SDK message batches, converts each TIMMessage into an IMMessage and routes it by
 * conversation type to registered listeners. Conversion first asks each parser in a static set
 * (init() adds the built-in element-type parser) and falls back to a RoomMessageParser when none
 * returns a result. C2C messages go to every private listener. Group messages go to listeners
 * whose group-id list contains the conversation peer. Group system messages go to chat-group
 * system listeners when the group id contains "fans", otherwise to group system listeners. init()
 * must run before messages arrive.
 */
package com.galmeto.im.dispatcher;

import com.quararen.logger.LogUtil;
import com.galmeto.im.call.C2CPrivateListener;
import com.galmeto.im.call.ChatGroupSystemMsgListener;
import com.galmeto.im.call.GroupMsgListener;
import com.galmeto.im.call.GroupSystemMsgListener;
import com.galmeto.im.msg.BannedMessage;
import com.galmeto.im.msg.FaceMessage;
import com.galmeto.im.msg.FileMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.PicMessage;
import com.galmeto.im.msg.TextMessage;
import com.galmeto.im.msg.VoiceMessage;
import com.galmeto.im.parse.IMMessageParser;
import com.galmeto.im.parse.RoomMessageParser;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver implements TIMMessageListener {

    private static MessageReceiver messageReceiver = new MessageReceiver();

    /**
     * Stays null until the first registMessageParser call, so parseTimMessage needs init() or
     * another registration to have run first.
     */
    private static Set<IMMessageParser> msgParserSet = null;
    public static boolean isNeedDefault = false;

    /**
     * Fallback parser, used only when every parser in msgParserSet returns null.
     */
    static RoomMessageParser defaultMessageParser = new RoomMessageParser();
    /**
     * Built-in parser that picks a message class from the type of the first element alone. It
     * returns null for empty messages, unlisted element types and group system elements that do
     * not match, so other parsers or the room fallback can take over.
     */
    private static IMMessageParser internalMessageParser = new IMMessageParser() {

        @Override
        public IMMessage parse(TIMMessage msg) {
            IMMessage imMessage = null;

            // Null or empty messages yield null instead of throwing, so the caller moves on to the
            // next parser.
            if (msg == null || msg.getElementCount() <= 0) {
                return null;
            }

            // Later elements do not affect which message class is chosen.
            TIMElem elem = msg.getElement(0);

            TIMElemType type = elem.getType();
            switch (type) {
                case Text:
                    imMessage = new TextMessage(msg).parseFrom();
                    break;
                case Face:
                    imMessage = new FaceMessage(msg).parseFrom();
                    break;
                case Sound:
                    imMessage = new VoiceMessage(msg).parseFrom();
                    break;
                case Image:
                    imMessage = new PicMessage(msg).parseFrom();
                    break;
                case File:
                    imMessage = new FileMessage(msg).parseFrom();
                    break;
                case GroupSystem: {
                    TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                    String groupId = groupSystemElem.getGroupId();
                    // Only groups whose id contains "fans" are examined. Their user data is read
                    // as JSON, and only the two userAction codes in the case labels produce a
                    // BannedMessage. Any other action, or a missing one (optInt gives 0), leaves
                    // the result null.
                    if (groupId.contains("fans")) {
                        // Decodes the bytes with the platform default charset.
                        String str = new String(groupSystemElem.getUserData());
                        int actionType = 0;
                        try {
                            JSONObject obj = new JSONObject(str);
                            actionType = obj.optInt("userAction");
                            switch (actionType) {
                                case 90013://禁言
                                case 90014://解禁
                                    imMessage = new BannedMessage(msg).parseFrom();
                                    break;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the message is returned as null.
                            e.printStackTrace();
                        }
                    }
                }


            }
            return imMessage;
        }
    };

    /**
     * Delegates to the shared RoomMessageParser, which onNewMessages uses as its fallback.
     */
    public static IMMessage parseRoomMessage(TIMMessage msg) {
        return defaultMessageParser.parse(msg);
    }

    /**
     * Tries each registered parser and stops at the first non-null result, returning null when all
     * decline. The set is a HashSet, so if two parsers both accept a message, which one wins is
     * not fixed.
     */
    public static IMMessage parseTimMessage(TIMMessage msg) {
        IMMessage imMessage = null;
        Iterator<IMMessageParser> iterator = msgParserSet.iterator();
        while (iterator.hasNext()) {
            IMMessageParser parser = iterator.next();
            imMessage = parser.parse(msg);
            if (imMessage != null) {
                break;
            }
        }
        return imMessage;
    }

    /**
     * Creates the set on first use; registering the same parser again leaves one entry.
     */
    public static void registMessageParser(IMMessageParser parser) {
        if (msgParserSet == null) {
            msgParserSet = new HashSet<>();
        }
        msgParserSet.add(parser);
    }

    /**
     * Each listener here receives every C2C message.
     */
    private HashSet<C2CPrivateListener> c2CPrivateListenerHashSet = new HashSet<>();

    /**
     * Maps each group listener to the group ids it wants. A message is delivered once for each
     * matching id in its list.
     */
    private Map<GroupMsgListener, List<String>> mGroupMsgListenerListHashMap = new HashMap<>();

    /**
     * Mirrors the keys of mGroupMsgListenerListHashMap so that a repeat registration can be
     * detected.
     */
    private HashSet<GroupMsgListener> groupMsgListenerHashSet = new HashSet<>();

    /**
     * Maps each group system listener to the ids of the non-"fans" groups it wants.
     */
    private Map<GroupSystemMsgListener, List<String>> mSystemListenerListHashMap = new HashMap<>();

    /**
     * Maps each chat-group system listener to the ids of the "fans" groups it wants.
     */
    private Map<ChatGroupSystemMsgListener, List<String>> mChatGroupSystemListenerListHashMap = new HashMap<>();

    private HashSet<GroupSystemMsgListener> groupSystemListenerHashSet = new HashSet<>();

    private HashSet<ChatGroupSystemMsgListener> chatGroupSystemListenerHashSet = new HashSet<>();

    private MessageReceiver() {
    }

    public static MessageReceiver getInstance() {
        return messageReceiver;
    }

    public void addC2CPrivateListener(C2CPrivateListener c2CPrivateListener) {
        c2CPrivateListenerHashSet.add(c2CPrivateListener);
    }

    /**
     * Only the first registration stores an id list. Registering the same listener again with
     * other ids is ignored, so it must be removed first to change its groups.
     */
    public void addChatGroupSystemListener(ChatGroupSystemMsgListener chatGroupSystemMsgListener, List<String> groupIdList) {
        boolean isSuccess = chatGroupSystemListenerHashSet.add(chatGroupSystemMsgListener);
        if (isSuccess) {
            mChatGroupSystemListenerListHashMap.put(chatGroupSystemMsgListener, groupIdList);
        }
    }

    public void addGroupListener(GroupMsgListener groupMsgListener, List<String> groupIdList) {
        // isExit is true only when the listener was not already in the set. That keeps the set and
        // the map in step: for example, a second add with ["g2"] leaves the earlier ["g1"] in
        // place.
        boolean isExit = groupMsgListenerHashSet.add(groupMsgListener);
        if (isExit) {
            mGroupMsgListenerListHashMap.put(groupMsgListener, groupIdList);
        }
    }

    public void addGroupSystemListener(GroupSystemMsgListener groupSystemMsgListener, List<String> groupIdList) {
        boolean isSuccess = groupSystemListenerHashSet.add(groupSystemMsgListener);
        if (isSuccess) {
            mSystemListenerListHashMap.put(groupSystemMsgListener, groupIdList);
        }
    }

    /**
     * Registers the built-in parser before subscribing, so parseTimMessage finds a non-null parser
     * set when the first batch arrives.
     */
    public void init() {
        registMessageParser(internalMessageParser);
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Walks the batch from last to first, so a list [a, b, c] is dispatched as c, b, a.
        for (int i = list.size() - 1; i >= 0; i--) {
            TIMMessage msg = list.get(i);
            // Registered parsers get the first chance; the room parser runs only if they all
            // return null.
            IMMessage imMessage = parseTimMessage(msg);
            if (imMessage == null) {
                imMessage = parseRoomMessage(msg);
                if (imMessage == null) {
                    // A message no parser recognises is skipped; the rest of the batch is still
                    // dispatched.
                    continue;
                }
            }

            LogUtil.tag("IMLOG:  ").log("MessageReceiver消息" + imMessage.getConvShowContent());
            switch (imMessage.getConvType()) {    //根据会话类型分发消息
                case C2C: {
                    for (C2CPrivateListener c2CPrivateListener :
                            c2CPrivateListenerHashSet) {
                        c2CPrivateListener.receivePrivateMsg(imMessage);
                    }
                }
                break;
                case Group: {

                    LogUtil.tag("IMLOG:  ").log("群消息 ");
                    // The conversation peer is the group id. For example, a listener registered
                    // with ["g1", "g1"] receives a g1 message twice.
                    String id = imMessage.getTimMessage().getConversation().getPeer();
                    for (Map.Entry<GroupMsgListener, List<String>> entry : mGroupMsgListenerListHashMap.entrySet()) {
                        GroupMsgListener listener = entry.getKey();
                        // HashMap allows a null key, which is skipped here instead of being
                        // called.
                        if(listener == null){
                            continue;
                        }
                        for (String groupId : entry.getValue()) {
                            if (id.equals(groupId))
                                listener.receiveGroupMsg(imMessage, id);
                        }
                    }
                    break;
                }
                case System: {
                    LogUtil.tag("IMLOG:  ").log("群系统消息 ");
                    // System messages whose element is not a group system element are not
                    // dispatched.
                    if (imMessage.getTimElem() instanceof TIMGroupSystemElem) {
                        String groupId = ((TIMGroupSystemElem) imMessage.getTimElem()).getGroupId();

                        // "fans" groups go only to chat-group system listeners. The break below
                        // leaves the switch, so group system listeners never see these messages.
                        if (groupId.contains("fans")) {
                            for (Map.Entry<ChatGroupSystemMsgListener, List<String>> entry : mChatGroupSystemListenerListHashMap.entrySet()) {
                                ChatGroupSystemMsgListener listener = entry.getKey();
                                for (String groupIdItem : entry.getValue()) {
                                    if (groupId.equals(groupIdItem))
                                        listener.receiveChatGroupSystemMsg(imMessage, groupId);
                                }
                            }

                            break;
                        }

                        // Every other group id is matched against the group system listeners'
                        // lists.
                        for (Map.Entry<GroupSystemMsgListener, List<String>> entry : mSystemListenerListHashMap.entrySet()) {
                            GroupSystemMsgListener listener = entry.getKey();
                            for (String groupIdItem : entry.getValue()) {
                                if (groupId.equals(groupIdItem))
                                    listener.receiveGroupSystemMsg(imMessage, groupId);
                            }
                        }
                    }
                    break;
                }
                default: {
                    break;
                }

            }
        }
        // Returns false for every batch, whatever was dispatched.
        return false;
    }

    public void removeC2CPrivateListener(C2CPrivateListener c2CPrivateListener) {
        c2CPrivateListenerHashSet.remove(c2CPrivateListener);
    }

    /**
     * Removes the listener from both the set and the map so that a later add is treated as new.
     */
    public void removeChatGroupSystemListener(ChatGroupSystemMsgListener chatGroupSystemMsgListener) {
        chatGroupSystemListenerHashSet.remove(chatGroupSystemMsgListener);
        mChatGroupSystemListenerListHashMap.remove(chatGroupSystemMsgListener);
    }

    public void removeGroupListener(GroupMsgListener groupMsgListener) {
        groupMsgListenerHashSet.remove(groupMsgListener);
        mGroupMsgListenerListHashMap.remove(groupMsgListener);
    }

    public void removeGroupSystemListener(GroupSystemMsgListener groupSystemMsgListener) {
        groupSystemListenerHashSet.remove(groupSystemMsgListener);
        mSystemListenerListHashMap.remove(groupSystemMsgListener);
    }

    /**
     * Detaches only from the SDK. Listeners and parsers stay registered, so calling init() again
     * resumes dispatch with them.
     */
    public void removeMessageListener() {
        TIMManager.getInstance().removeMessageListener(this);
    }
}
