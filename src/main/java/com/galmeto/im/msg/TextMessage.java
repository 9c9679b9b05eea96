/*
 * Wraps a single TIMTextElem as a plain text message. An outgoing message gets its element built
 * in the constructor. A received one fills text through parseIMMessage and derives the private
 * flag from the content itself.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.json.JSONTokener;

/** 普通文本消息 */
public class TextMessage extends IMMessage<TIMTextElem> {
    private boolean isPrivateMsg = false;
    private String text;

    public TextMessage(String text) {
        // Marks the message private without looking at the text.
        this(text, true);
    }

    public TextMessage(String text, boolean isPrivateMsg) {
        this.text = text;
        this.isPrivateMsg = isPrivateMsg;
        timElem = new TIMTextElem();
        timElem.setText(text);
        timMessage.addElement(timElem);
    }

    @Override
    public String getConvShowContent() {
        return text;
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    protected void parseIMMessage(TIMTextElem elem) {
        text = elem.getText();
        // Unlike the constructors, this path sets the flag from the content: a JSON object whose
        // userAction is 277 counts as private.
        isPrivateMsg = isPrivateChatMsg(text);
    }

    @Override
    public void save() {

    }

    public String getText() {
        return text;
    }

    public TextMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public boolean isPrivateMsg() {
        return isPrivateMsg;
    }

    public static boolean isPrivateChatMsg(String content) {
        if (TextUtils.isEmpty(content)) return false;
        try {
            Object obj = new JSONTokener(content).nextValue();
            // A non-object value, such as plain text, makes this cast throw and gives false. The
            // int cast also throws unless the value is an Integer, so {"userAction":277} is true
            // but {"userAction":"277"} is false.
            JSONObject json = (JSONObject) obj;
            int imAction = (int) json.get("userAction");
            return imAction == 277;
        } catch (Exception e) {
            return false;
        }
    }
}
