/*
 * Receives client-wide events: token expiry, peer messages with the sender's uid, and connection
 * state changes with a reason code.
 */
package com.quararen.rtm.adapter

interface RtmClientListenerWrap {

    fun onTokenExpired()

    fun onMessageReceived(message: RtmMessageWrap,uid: String)

    fun onConnectionStateChanged(state: Int,reason: Int)

}
