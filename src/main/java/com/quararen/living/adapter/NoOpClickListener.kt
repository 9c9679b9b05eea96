/*
 * A shared click listener that deliberately ignores every click.
 */
package com.quararen.living.adapter

import android.view.View

// 定义一个单例，不做任何事的点击事件
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 不做任何事
    }
}
