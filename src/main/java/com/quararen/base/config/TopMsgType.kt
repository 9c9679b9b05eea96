/*
 * Gson type token for reading one stored MsgBean.
 */
package com.quararen.base.config

import com.google.gson.reflect.TypeToken
import com.quararen.base.been.im.MsgBean

internal class TopMsgType : TypeToken<MsgBean>()
