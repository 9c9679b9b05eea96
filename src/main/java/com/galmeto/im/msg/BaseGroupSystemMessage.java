/*
 * Base for group system notifications whose user data is read into subclass fields. parseIMMessage
 * first treats the user data as a JSON envelope of userAction plus a nested "msg" object, the
 * layout CustomMessageParser.packData produces. If that text is not JSON, it is taken as Base64 of
 * UTF-8 JSON, and the whole decoded object goes to parseData. buildTimMsg adds no element, so
 * subclasses differ only in parseData.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.galmeto.im.utils.Base64Utils;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGroupSystemMessage extends IMMessage<TIMGroupSystemElem> {

    private int userAction = 0;
    private String data;
    private String groupId;

    @Override
    protected final void parseIMMessage(TIMGroupSystemElem elem) {
        try {
            // groupId is recorded before any parsing, so it is kept even when both decoding paths
            // fail.
            groupId = elem.getGroupId();
            data = new String(elem.getUserData());
            JSONObject jsonObject = new JSONObject(data);
            fromJson(jsonObject);
        } catch (JSONException e) {
            // 非 JSON 时按 Base64 编码的 JSON 解析
            if (!TextUtils.isEmpty(data)) {
                // On this fallback path userAction is not read, so getUserAction keeps whatever
                // value the field already held. A decoded text that is still not JSON is only
                // logged, and parseData is not called.
                try {
                    byte[] msgBin = Base64Utils.decode(data);
                    String msg = new String(msgBin, "UTF-8");
                    JSONObject jsonObject = new JSONObject(msg);
                    fromJsonBase(jsonObject);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void fromJson(JSONObject json) {
        userAction = json.optInt("userAction");
        String msg = json.optString("msg");
        // A missing or empty "msg" leaves parseData uncalled, but userAction has already been
        // stored.
        if (!TextUtils.isEmpty(msg)) {
            try {
                parseData(new JSONObject(msg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void fromJsonBase(JSONObject json) {
        parseData(json);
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
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public void save() {
    }

    public BaseGroupSystemMessage(int userAction) {
        this.userAction = userAction;
    }

    /**
     * Reads the subtype from the wrapped element, so timElem must already be set.
     */
    public TIMGroupSystemElemType getSubType() {
        return timElem.getSubtype();
    }

    public BaseGroupSystemMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    protected abstract void parseData(JSONObject json);
}
