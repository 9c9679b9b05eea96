/*
 * Turns a room's TIMMessage into an IMMessage according to its first element. A custom element
 * becomes a RoomCustomMessage and a group-system element becomes a RoomSystemMessage. Any other
 * element, or a message with no elements, gives null. Both wrappers skip field parsing, because
 * the room reads the whole content.
 */
package com.galmeto.im.parse;

import com.galmeto.im.msg.BaseCustomMessage;
import com.galmeto.im.msg.BaseGroupSystemMessage;
import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

/**
 * 直播间消息解析：自定义消息（userAction + 各字段的 JSON）与群系统消息。
 * 房间处理需要整段 JSON（getDataJson）或系统消息原文（getTimElem().getUserData()）。
 */
public class RoomMessageParser implements IMMessageParser {

    @Override
    public IMMessage parse(TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElementCount() <= 0) {
            return null;
        }
        // Only the first element decides the type; later elements are never looked at.
        TIMElem elem = timMessage.getElement(0);
        if (elem.getType() == TIMElemType.Custom) {
            return new RoomCustomMessage(timMessage).parseFrom();
        }
        if (elem.getType() == TIMElemType.GroupSystem) {
            return new RoomSystemMessage(timMessage).parseFrom();
        }
        return null;
    }

    /** 房间自定义消息，内容即 getDataJson() */
    public static class RoomCustomMessage extends BaseCustomMessage {
        public RoomCustomMessage(TIMMessage timMessage) {
            super(timMessage);
        }

        @Override
        protected JSONObject packValueJson(JSONObject json) {
            return json;
        }

        @Override
        protected void parseData(JSONObject json) {
        }

        @Override
        public String getConvShowContent() {
            return getDataJson();
        }
    }

    /** 房间群系统消息，原文在 getTimElem().getUserData() */
    public static class RoomSystemMessage extends BaseGroupSystemMessage {
        public RoomSystemMessage(TIMMessage timMessage) {
            super(timMessage);
        }

        @Override
        protected void parseData(JSONObject json) {
        }

        @Override
        public String getConvShowContent() {
            // The raw user-data bytes become text in the platform default charset. getTimElem() is
            // filled by parseFrom, so the message must have gone through parse first.
            return new String(getTimElem().getUserData());
        }
    }
}
