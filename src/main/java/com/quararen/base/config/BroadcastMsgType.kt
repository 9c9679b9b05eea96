/*
 * Gson type token for reading broadcast lists as ArrayList<MsgBean>.
 */
package com.quararen.base.config

import com.google.gson.reflect.TypeToken
import com.quararen.base.been.im.MsgBean

internal class BroadcastMsgType : TypeToken<ArrayList<MsgBean>>()
