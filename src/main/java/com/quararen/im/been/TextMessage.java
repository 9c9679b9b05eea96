/*
 * Text IMMessage that keeps the text and a flag for whether it is plain text, that is, not a JSON
 * user-action object as judged by isPlainText.
 */
package com.quararen.im.been;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.json.JSONTokener;

public class TextMessage extends IMMessage<TIMTextElem> {


    private boolean plain = false;

    private String text;

    public String getText() {
        return text;
    }

    @Override
    protected void setElement(TIMTextElem element) {
        text = element.getText();
        plain = isPlainText(text);
    }

    public boolean isPlain() {
        return plain;
    }


    /**
     * text and plain stay unset until load calls setElement.
     */
    public TextMessage(TIMMessage message) {
        super(message);
    }

    public TextMessage(String content) {
        this(content, true);
    }

    /**
     * Builds the text element and attaches it to the empty TIMMessage created by the superclass
     * constructor; plain is taken as given, not checked.
     */
    public TextMessage(String content, boolean plain) {
        this.text = content;
        this.plain = plain;
        element = new TIMTextElem();
        element.setText(content);

        timMessage.addElement(element);
    }

    @Override
    public String getDisplayText() {
        return text;
    }


    /**
     * 内容不是带 userAction、userId、nickName、param 字段的 JSON 时视为普通文本
     */
    public static boolean isPlainText(String content) {
        // Empty or null content counts as not plain.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        JSONTokener jsonParser = new JSONTokener(content);
        try {
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

            // Any failure here returns true: non-object JSON, a missing key, or a wrong type such
            // as userAction 1.5 parsing to Double. Only an object with all four keys of the right
            // types returns false.
            int userAction = (int) jsonObject.get("userAction");

            String userId = (String) jsonObject.get("userId");
            String nickName = (String) jsonObject.get("nickName");
            String param = (String) jsonObject.get("param");
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    @Override
    public TIMMessage getMessage() {
        return timMessage;
    }

    @Override
    public void onClicked() {

    }
}
