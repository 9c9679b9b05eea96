/*
 * Carries a voice clip's path and duration in both directions. The two-value constructor prepares
 * one to send, and buildTimMsg adds one sound element holding both values. A received message gets
 * both values from its sound element in parseIMMessage.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/** 语音消息，时长以秒计 */
public class VoiceMessage extends IMMessage<TIMSoundElem> {
    private String path;
    private long duration;

    public VoiceMessage(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public VoiceMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseIMMessage(TIMSoundElem elem) {
        path = elem.getPath();
        duration = elem.getDuration();
    }

    @Override
    public TIMMessage buildTimMsg() {
        // Built only once, so repeated calls add no second sound element.
        if (timElem == null) {
            timElem = new TIMSoundElem();
            timElem.setPath(path);
            timElem.setDuration(duration);
            timMessage.addElement(timElem);
        }
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[语音]";
    }

    @Override
    public void save() {
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
