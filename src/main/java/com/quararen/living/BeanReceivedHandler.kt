package com.quararen.living

import com.quararen.base.been.BaseBean

/**
 * Every bean type reaches the else branch, so all beans are ignored.
 */
internal val BeanReceivedHandler: (BaseBean) -> Unit = { bean ->
    when (bean) {
        else -> {
            // no-op for unhandled bean types
        }
    }
}
