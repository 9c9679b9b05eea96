/*
 * Wraps a received face message. parseIMMessage keeps the face element's index, the conversation
 * list shows [表情], buildTimMsg returns the wrapped message unchanged, and save does nothing.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;

/** 表情消息 */
public class FaceMessage extends IMMessage<TIMFaceElem> {
    private int index;

    public FaceMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseIMMessage(TIMFaceElem elem) {
        index = elem.getIndex();
    }

    @Override
    public TIMMessage buildTimMsg() {
        // Adds no element; the returned message holds exactly the elements it already had.
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[表情]";
    }

    @Override
    public void save() {
    }

    public int getIndex() {
        return index;
    }
}
