/*
 * Click callback contract: implementers must provide onWordClick, while onWordClickWithType has an
 * empty default, so overriding it is optional.
 */
package com.quararen.living.callback

import android.view.View
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType

interface WordClickListener {
    fun onWordClick(view: View, chatBean: UserInfo)

    /**
     * 按消息类型处理点击，默认不做任何处理
     *
     * @param type
     * @param roomId
     */
    fun onWordClickWithType(type: MsgType, roomId: String) {}
}
