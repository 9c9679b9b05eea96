/*
 * Adds IM group join results to the engine callback; success defaults to nothing, error must be
 * implemented.
 */
package com.fenrinor.asbroom.audiolive

import com.quararen.audiortc.KdRtcEngineCallBack

/**
 * 声网回调的默认实现去看KdRtcEngineCallBack
 */
interface KdRtcEnginRoomCallBack : KdRtcEngineCallBack {

    fun onJoinImGroupSuccess() {}

    fun onJoinImGroupError(code: Int, msg: String?)

}
