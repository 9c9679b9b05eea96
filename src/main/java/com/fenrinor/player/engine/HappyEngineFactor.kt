/*
 * Maps an EngineType to a new engine instance; the when covers both enum values, so it needs no
 * else branch.
 */
package com.fenrinor.player.engine

import android.content.Context
import com.fenrinor.player.AbsPlayerEngine

/**
 *playerEngine工厂类
 */
object HappyEngineFactor {

    fun createEngine(context: Context,type:EngineType): AbsPlayerEngine {

        return when(type) {
            EngineType.MEDIA_PLAYER -> return NativeEngine(context)
            EngineType.IJK_PLAYER ->IjkEngine(context)
        }

    }

}
