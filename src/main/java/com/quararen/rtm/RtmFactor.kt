/*
 * Returns an AgroRtm that is already initialised with the given context and appId.
 */
package com.quararen.rtm

import android.content.Context
import com.quararen.rtm.agro.AgroRtm

class RtmFactor {

    fun create(context: Context,appId : String) : Rtm{
        return AgroRtm().apply { init(context,appId) }
    }
}
