/*
 * Collects key-value pairs into one JSONObject and turns them into one IM element. By default that
 * is a custom element; an ElemOption made with TIMElemType.Text gives a text element. Each
 * buildElem call serializes the data as it stands at that moment.
 */
package com.galmeto.im;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 一个消息元素的内容：键值对组成 JSON，自定义元素（默认）以 UTF-8 字节携带，文本元素以文本携带。
 * 值为 null 的键不写入。
 */
public class ElemOption {
    private final TIMElemType type;
    private final JSONObject data = new JSONObject();

    public ElemOption() {
        this(TIMElemType.Custom);
    }

    public ElemOption(TIMElemType type) {
        this.type = type;
    }

    public ElemOption addData(String key, Object value) {
        try {
            // putOpt skips the pair when the key or the value is null. A NaN or infinite number
            // throws JSONException, which is only printed, and the chain goes on.
            data.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public TIMElem buildElem() {
        if (type == TIMElemType.Text) {
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(data.toString());
            return textElem;
        }
        TIMCustomElem customElem = new TIMCustomElem();
        // Any type other than Text falls through to a custom element.
        customElem.setData(data.toString().getBytes(Charset.forName("UTF-8")));
        return customElem;
    }
}
