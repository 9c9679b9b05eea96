/*
 * Wraps a file message without reading anything from it. parseIMMessage and save do nothing,
 * buildTimMsg returns the wrapped message as it is, and the conversation list shows [文件].
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/** 文件消息：只在会话中显示为文件 */
public class FileMessage extends IMMessage<TIMElem> {

    public FileMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseIMMessage(TIMElem elem) {
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[文件]";
    }

    @Override
    public void save() {
    }
}
