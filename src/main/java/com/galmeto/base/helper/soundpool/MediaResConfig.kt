/*
 * Holds only an empty companion object and no members.
 */
package com.galmeto.base.helper.soundpool

/**
 * 音频资源配置
 */
class MediaResConfig {
    companion object
}
