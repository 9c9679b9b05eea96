/*
 * Defines the listener that an engine calls with errors and with channel, role, connection, token,
 * volume, effect and remote-user events, plus plain holder classes for volume and audio
 * statistics. Every callback has an empty default body, so an implementer overrides only the
 * events it needs.
 */
package com.quararen.audiortc

interface KdRtcEngineCallBack {
    /**
     * 收到错误的回调通知
     */
    fun onError(err: Int){}

    /**
     * 加入频道成功的回调通知
     */
    fun onJoinChannelSuccess(channel: String, uid: String){}

    /**
     * 用户角色切换且切换成功的回调通知。
     */
    fun onClientRoleChanged(newRole: Int){}


    /**
     * 用户离开当前通话的回调通知。
     */
    fun onLeaveChannel(){}

    /**
     * 提示谁正在说话及说话者音量的回调
     *
     * @param uid     说话者的用户 ID
     * @param volume  说话者的音量
     */
    fun onAudioVolumeIndication(uid: String,volume:Int){}

    /**
     * SDK 与服务器间网络连接状态改变的回调通知。
     */
    fun onConnectionStateChanged(state: Int,reason:Int){}


    /*
        连接丢失
     */
    fun onConnectionLost(){}

    /**
     * 请求token的回调
     */
    fun onRequestToken(){}

    /**
     * 鉴权token即将过期的回调
     */
    fun onTokenPrivilegeWillExpire(){}

    /**
     * 音效播放结束的回调
     */
    fun onAudioEffectFinished(soundId: Int){}


    /**
     * 其他用户离开当前通话的回调通知。
     */
    fun onUserOffline(uid: String){
    }


    /**
     * Mutable holder whose uid is empty and volume zero until a caller fills them.
     */
    class AudioVolumeInfo {
        /**
         * 用户 ID
         */
        var uid: String = ""

        /**
         * 用户的音频音量
         */
        var volume = 0

    }

    /**
     * Sender-side statistics whose counters all start at zero.
     */
    class LocalAudioStats {
        var sentBitrate = 0
        var sentSampleRate = 0
        var numChannels = 0
    }

    /**
     * Per-remote-user receive statistics, passed whole to onRemoteAudioStats, with every field
     * starting at zero or an empty uid.
     */
    class RemoteAudioStats {
        var uid: String = ""
        var quality: Int = 0
        var audioLossRate: Int = 0
        var numChannels: Int = 0
        var receivedSampleRate: Int = 0
        var receivedBitrate: Int = 0
        var totalFrozenTime: Int = 0
        var frozenRate: Int = 0
        var networkTransportDelay : Int  = 0
        var jitterBufferDelay : Int  = 0
    }

    /**
     * User ids arrive as strings here and in the other user callbacks.
     */
    fun onUserJoined(uid: String){}
    fun onRemoteAudioStats(stats: RemoteAudioStats) {}



    /*
    远程用户状态发生改变
     */
    fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int){}


}
