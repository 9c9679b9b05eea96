/*
 * Content kinds; GenericHelper builds intents only for TEXT and IMAGE and returns null for
 * WEBPAGE.
 */
package com.quararen.lib_multi_share.content

/** 分享内容的类型 */
enum class MediaType {
    TEXT, IMAGE, WEBPAGE
}
