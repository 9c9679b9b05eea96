/*
 * Five platform constants, declared with no fields or behaviour.
 */
package com.quararen.lib_multi_share

/** 分享/登录/支付的目标平台 */
enum class PlatformType {
    QQ, QZONE, WEIXIN, WEIXIN_MONMENT, GENERIC
}
