/*
 * Selects which engine HappyEngineFactor builds; type holds an integer code.
 */
package com.fenrinor.player.engine

enum class EngineType(val type: Int) {
    MEDIA_PLAYER(1),
    IJK_PLAYER(2)
}
