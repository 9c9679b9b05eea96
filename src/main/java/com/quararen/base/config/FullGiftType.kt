package com.quararen.base.config

import com.google.gson.reflect.TypeToken
import com.quararen.base.been.im.MsgGiftMsg

/**
 * The subclass keeps the ArrayList<MsgGiftMsg> element type for Gson.
 */
internal class FullGiftType : TypeToken<ArrayList<MsgGiftMsg>>()
