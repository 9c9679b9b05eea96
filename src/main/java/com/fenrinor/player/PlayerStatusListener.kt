package com.fenrinor.player

/**
 * 播放器状态回调：status 为 IPlayer 的状态码，model 为窗口模式（21 普通，22 全屏，23 小窗）
 */
interface PlayerStatusListener {

    fun onPlayStateChanged(status: Int)

    fun onPlayModeChanged(model: Int)
}
