package com.quararen.base.been

/**
 * A number the lucky-gift animation shows, and its kind.
 */
class LuckGiftNumbBean(var count: Int = 0, var type: Int = 0) {
}
