/*
 * Voice recording contract: start, stop or cancel, and optionally auto-send.
 */
package com.quararen.c2cmsg.chatroom.voice

interface IVoiceRecord {
    fun startRecord()
    fun stopRecord()
    fun cancelRecord()

    /**
     * 录制完成后是否可立即发送
     */
    fun setAutoSend(isSend: Boolean)
}
