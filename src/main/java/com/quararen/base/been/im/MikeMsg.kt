/*
 * Reading mikeBean returns the inherited msg's mikeBean; a null msg throws.
 */
package com.quararen.base.been.im

import com.quararen.base.been.MikeBean

class MikeMsg : MsgBean() {
    var mikeBean = MikeBean()
        get() = msg!!.mikeBean
}
