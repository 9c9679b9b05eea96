package com.quararen.audiortc

/**
 * Engine-neutral audio interface; KdRtcFactory builds the implementing class by reflection, so
 * callers depend only on this type. Methods returning Int pass back the implementation's result;
 * those returning Unit give the caller no result to check.
 */
interface KdRtcEngine {


    /**
     * 设置频道模式
     *
     * @param profile 频道模式类型
     */
    fun setChannelProfile(profile: ChannelProfile): Int


    /**
     * 设置部分参数
     */
    fun setParameters(parameters: String): Int

    /**
     * 是否启用采集本地音频
     */
    fun enableLocalAudio(enabled: Boolean): Int

    /**
     * 静音或取消静音
     */
    fun muteLocalAudioStream(muted: Boolean): Int

    /**
     * 设置角色
     */
    fun setClientRole(role: Role): Int


    /**
     * 设置本地语音变声特效。
     */
    fun setLocalVoiceChanger(voiceChanger: VoiceChanger): Int

    /**
     * 设置本地语音混响特效。
     */
    fun setLocalVoiceReverbPreset(preset: Preset): Int

    /**
     * 设置外部音频源
     */
    fun setExternalAudioSource(enabled: Boolean, sampleRate: Int, channels: Int): Int

    /**
     * 推送到音频帧数据
     */
    fun pushExternalAudioFrame(data: ByteArray, timestamp: Long): Int

    /**
     * 设置混音输出的声音格式
     */
    fun setMixedAudioFrameParameters(sampleRate: Int, samplesPerCall: Int): Int

    /**
     * 设置播放音频数据回调的格式
     *
     * @param sampleRate 采样率
     * @param channel 声道数
     * @param mode 使用模式
     * @param samplesPerCall 每次回调的采样点数
     */
    fun setPlaybackAudioFrameParameters(sampleRate: Int, channel: Int, mode: Int, samplesPerCall: Int): Int

    /**
     * 设置录制音频数据回调的格式
     *
     * @param sampleRate 采样率
     * @param channel 声道数
     * @param mode 使用模式
     * @param samplesPerCall 每次回调的采样点数
     */
    fun setRecordingAudioFrameParameters(sampleRate: Int, channel: Int, mode: Int, samplesPerCall: Int): Int

    /**
     * 开启声音大小指示
     *
     * @param interval 音量提示的时间间隔(ms)
     * @param smooth 平滑系数
     * @param report_vad 是否开启本地人声检测
     */
    fun enableAudioVolumeIndication(interval: Int, smooth: Int, report_vad: Boolean): Int


    /**
     * 登录业务验证、进入频道
     *
     * @param token         用户服务器产生
     * @param channelName   频道
     * @param optionalUid   用户id （同一频道应唯一）
     */
    fun joinChannel(token: String?, channelName: String, optionalUid: Int): Int


    /**
     * 是否开启耳返
     *
     * @param enabled       true 开启耳返，false关闭
     */
    fun enableInEarMonitoring(enabled: Boolean)


    /**
     * 更新鉴权token
     */
    fun renewToken(token: String): Int


    /**
     * 设置音效，具体参照 AudioProfile 和 AudioScenario
     *
     * @param audioProfile  音频规格
     * @param scenario      音频场景
     */
    fun setAudioProfile(audioProfile: AudioProfile, scenario: Scenario)


    /**
     * 耳返音量
     */
    fun setInEarMonitoringVolume(volume: Int)

    /**
     * 获取连接状态
     *
     */
    val connectionState: Int


    /**
     * 返回packge特性
     *
     */
    val suportPreset: List<Preset>

    /**
     * 返回packge特性
     */
    val suportVoiceChanger: List<VoiceChanger>


    /**
     * 销毁 [KdRtcEngine] 实例并释放资源
     */
    fun destroy()


    /**
     * 离开频道
     */
    fun leaveChannel(): Int


    /**
     * 设置首选音频编码
     */
    fun setPreferAudioCodec(codecType: Int, bitrate: Int, channels: Int)


    /**
     * 调整录音信号音量
     */
    fun adjustRecordingSignalVolume(volume: Int)



    /**
     * 停止或恢复接收所有远端用户的音频流
     * @param muted true 停止接收 ，false 恢复接收
     */
    fun muteAllRemoteAudioStreams(muted: Boolean): Int




    /**
     * Sets the volume of the file started by startAudioMixing; the accepted range is left to the
     * implementation.
     */
    fun adjustAudioMixingVolume(volume: Int): Int


    /**
     * Starts the file playback that pause, resume, stop, seek and the two mixing position getters
     * act on.
     */
    fun startAudioMixing(filePath: String, replace: Boolean, cycle: Int): Int

    fun stopAudioMixing(): Int


    fun pauseAudioMixing(): Int

    fun resumeAudioMixing(): Int

    fun adjustPlaybackSignalVolume(volume: Int): Int

    /**
     * 音效API
     */
    val audioEffectManager: KdAudioEngine


    /**
     * 获取音乐文件的总时长
     */
    val audioMixingDuration: Long

    /**
     * Read with audioMixingDuration to follow progress of the mixed file; both are Long, while
     * setAudioMixingPosition takes an Int.
     */
    val audioMixingCurrentPosition: Long


    fun setAudioMixingPosition(pos: Int): Int


    fun setLogFile(filePath: String): Int

}
