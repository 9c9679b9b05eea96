/*
 * Base for custom IM messages whose payload is a JSON object carried in a TIMCustomElem. On send,
 * buildTimMsg writes an envelope holding userAction, any extra header fields from packData, and
 * the subclass body under "value". On receive, parseIMMessage keeps the raw text and hands the
 * parsed object to fromJson, which restores userAction and passes the "value" object to parseData.
 * Subclasses supply only packValueJson and parseData, so the two must agree on the body layout.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** 自定义消息父类 */
public abstract class BaseCustomMessage extends IMMessage<TIMCustomElem> {

    private int userAction = 0;
    private String valueJson;
    private String dataJson;

    @Override
    protected final void parseIMMessage(TIMCustomElem elem) {
        try {
            // The raw text is stored before parsing, so getDataJson still returns it when the JSON
            // is malformed and fromJson never runs.
            dataJson = new String(elem.getData());
            JSONObject jsonObject = new JSONObject(dataJson);
            fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TIMMessage buildTimMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CustomMessageParser.KEY_TYPE, getUserAction());
            packData(jsonObject);
            jsonObject.put("value", packValueJson(new JSONObject()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only logged, and the element is still built from whatever
        // fields were put before it. Each call appends another custom element to timMessage.
        timElem = new TIMCustomElem();
        timElem.setData(jsonObject.toString().getBytes());
        timMessage.addElement(timElem);
        return timMessage;
    }

    public void fromJson(JSONObject json) {
        userAction = json.optInt(CustomMessageParser.KEY_TYPE);
        // optString returns a nested object as its JSON text, so a body written by packValueJson
        // reaches parseData intact. An absent or empty "value" skips parseData while userAction is
        // still set.
        valueJson = json.optString("value");
        if (!TextUtils.isEmpty(valueJson)) {
            try {
                parseData(new JSONObject(valueJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息类型
     *
     * @return
     */
    public int getUserAction() {
        return userAction;
    }

    @Override
    public void save() {
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getValueJson() {
        return valueJson;
    }

    public BaseCustomMessage(int userAction) {
        this.userAction = userAction;
    }

    public BaseCustomMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    /**
     * 填充额外的消息头
     *
     * @param json
     * @throws JSONException
     */
    protected void packData(JSONObject json) throws JSONException {

    }

    protected abstract JSONObject packValueJson(JSONObject json) throws JSONException;

    protected abstract void parseData(JSONObject json);

}
