/*
 * Forwards hat_info and is_hat() from the inherited msg; a null msg throws.
 */
package com.quararen.base.been.im

class HatChangeMsg : MsgBean() {
    val hatChangeMsgBean: HatInfoBean
        get() {
            return msg!!.hat_info
        }

    val is_hat: Int
        get() {
            return msg!!.is_hat()
        }
}
