/*
 * Builds a KdRtcEngine by loading a wrapper class by name through reflection and calling its
 * constructor, so the wrapper module only has to be present at runtime. Each create method first
 * records its strategy in mRtcStrategy, then tries the construction.
 */
package com.quararen.audiortc

import android.content.Context

object KdRtcFactory {

    fun createAgoraRtcEngine(context: Context, appKey: String, kdRtcEngineCallBack: KdRtcEngineCallBack): KdRtcEngine {
        // Set before the attempt, so the strategy changes even when construction fails.
        mRtcStrategy = RtcStrategy.STRATEGY_AGORA
        var engine: KdRtcEngine? = null
        try {
            val cls = Class.forName("com.quararen.agorartc.AgoraRtcEngineWrap")
            val constructor = cls.getDeclaredConstructor(Context::class.java, String::class.java, KdRtcEngineCallBack::class.java)
            // Lets a non-public constructor be invoked.
            constructor.isAccessible = true
            engine = constructor.newInstance(context, appKey, kdRtcEngineCallBack) as KdRtcEngine
        } catch (e: Exception) {
            // Any reflection or constructor error is printed and swallowed, and the following
            // engine!! then throws NullPointerException in place of the original exception.
            e.printStackTrace()
            engine = null
        }
        return engine!!

    }

    fun createTTTRtcEngine(context: Context, appKey: String, kdRtcEngineCallBack: KdRtcEngineCallBack): KdRtcEngine {
        mRtcStrategy = RtcStrategy.STRATEGY_3T
        var engine: KdRtcEngine? = null
        try {
            val cls = Class.forName("com.quararen.tttrtc.TTTRtcEngineWrap")
            val constructor = cls.getDeclaredConstructor(Context::class.java, String::class.java, KdRtcEngineCallBack::class.java)
            constructor.isAccessible = true
            engine = constructor.newInstance(context, appKey, kdRtcEngineCallBack) as KdRtcEngine
        } catch (e: Exception) {
            e.printStackTrace()
            engine = null
        }
        return engine!!

    }

    /**
     * Strategy of the most recent create call, readable by any caller but written only inside this
     * object, starting as STRATEGY_AGORA.
     */
    var mRtcStrategy = RtcStrategy.STRATEGY_AGORA
        private set

    fun createTxRtcEngine(context: Context, appId: String, uid: String, kdRtcEngineCallBack: KdRtcEngineCallBack): KdRtcEngine {

        mRtcStrategy = RtcStrategy.STRATEGY_TX
        var engine: KdRtcEngine? = null
        try {
            val cls = Class.forName("com.quararen.txtimg.TxEngine")
            // The two String parameters take appId and then uid, in that order.
            val constructor = cls.getDeclaredConstructor(Context::class.java,
                    String::class.java, String::class.java,
                    KdRtcEngineCallBack::class.java)
            constructor.isAccessible = true
            engine = constructor.newInstance(context, appId, uid, kdRtcEngineCallBack) as KdRtcEngine

        } catch (e: Exception) {
            e.printStackTrace()
            engine = null
        }
        return engine!!

    }


}
