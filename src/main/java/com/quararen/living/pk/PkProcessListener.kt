/*
 * Callbacks for the stages of a PK round; show, prepare and result receive its PkInfo.
 */
package com.quararen.living.pk

import android.content.Context
import com.quararen.base.been.PkInfo

interface PkProcessListener {
    fun onPkStart()
    fun onPkShow(context: Context, pkInfo: PkInfo)
     fun onPkPrepare(pkInfo: PkInfo)
    fun onPkEnd()
     fun onPkResult(pkInfo: PkInfo)
}
