/*
 * Turns a received TIMMessage into a typed IMMessage and builds the matching JSON envelope for
 * outgoing data. parse inspects only the first element and accepts only group system elements from
 * groups whose id contains "fans". It reads userAction from the JSON user data and maps 90013 or
 * 90014 to a BannedMessage. Every other case returns null.
 */
package com.galmeto.im.msg;

import com.galmeto.im.parse.IMMessageParser;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageParser implements IMMessageParser {

    public static final String KEY_TYPE = "userAction";
    public static final String KEY_DATA = "msg";

    /**
     * Builds a string such as {"userAction":5,"msg":{...}}. A null msgJson omits "msg", and any
     * failure yields an empty string.
     */
    public static String packData(int userAction, JSONObject msgJson) {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_TYPE, userAction);
            if (msgJson != null) {
                json.put(KEY_DATA, msgJson);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public CustomMessageParser() {
    }

    @Override
    public IMMessage parse(TIMMessage timMessage) {

        if (timMessage != null && timMessage.getElementCount() > 0) {
            TIMElem elem = timMessage.getElement(0);
            IMMessage imMessage = null;
            TIMElemType type = elem.getType();
            if (type == TIMElemType.GroupSystem) {//群系统消息
                try {
                    String groupId = ((TIMGroupSystemElem) elem).getGroupId();
                    // Elements from groups without "fans" in their id are rejected before their
                    // user data is read.
                    if (!groupId.contains("fans")) {
                        return null;
                    }
                    // Non-JSON user data throws here and parse returns null, so the Base64
                    // fallback in BaseGroupSystemMessage is not reached through this path.
                    String data = new String(((TIMGroupSystemElem) elem).getUserData());
                    JSONObject json = new JSONObject(data);
                    int action = json.optInt(KEY_TYPE);
                    switch (action) {
                        case 90013:
                        case 90014:
                            imMessage = new BannedMessage(timMessage).parseFrom();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return imMessage;
        }
        return null;
    }
}
