/*
 * Adapts the Agora RTM SDK client to the app's Rtm interface. init creates the RtmClient and
 * registers a listener that forwards connection, token-expiry and peer-message events to the
 * wrapper set by setClientListener. init must run first: login, sending, channel and call-manager
 * calls all go through the nullable client and do nothing, or return false, while it is null.
 * Channels created here are kept by id, and sendChannelMsg and levelChannel look them up there.
 * Most SDK results are posted to the main thread before reaching caller callbacks, and login keeps
 * the credentials so sendPeerMessage can log in again.
 */
package com.quararen.rtm.agro

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.quararen.rtm.Rtm
import com.quararen.rtm.adapter.RtmChannelListenerWrap
import com.quararen.rtm.adapter.RtmClientListenerWrap
import com.quararen.rtm.adapter.RtmResultCallback

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AgroRtm : Rtm {


    /**
     * Saved by login and reused when sendPeerMessage gets error code 102.
     */
    private var token: String? = null
    private val TAG = "AgroRtm"
    /**
     * Stays null until init succeeds; the private setter means only this class replaces it.
     */
    var client: RtmClient? = null
        private set
    /**
     * Filled by createChannel and keyed by channel id; a second createChannel with the same id
     * overwrites the entry, so the earlier channel can no longer be reached through this map.
     */
    private val channels = HashMap<String, RtmChannel>()
    /**
     * Until this is set, client events are only logged.
     */
    private var listener: RtmClientListenerWrap? = null
    /**
     * Becomes true only in login's onSuccess, and false on login failure or as soon as logout
     * starts.
     */
    private var loggedIn = false
    private var userId: String = ""

    /**
     * When client is null the credentials are still stored but no request is sent. Both outcomes
     * only update loggedIn and log, and no result reaches the caller.
     */
    override fun login(userId: String, token: String?) {
        Log.d(TAG, "rtm\u3000\u767b\u5f55")
        this.token = token
        this.userId = userId
        client?.login(token, userId, object : ResultCallback<Void?> {
            override fun onSuccess(p0: Void?) {
                loggedIn = true
                Log.d(TAG, "rtm\u3000\u767b\u5f55onSuccess")
            }

            override fun onFailure(p0: ErrorInfo?) {
                loggedIn = false
                Log.d(TAG, "rtm\u3000\u3000\uff4c\uff4fgin onFailure")
            }
        })
    }

    /**
     * Any exception from createInstance is logged and rethrown as a RuntimeException, so client
     * stays null and the caller sees the failure instead of continuing.
     */
    @SuppressLint("LogNotTimber")
    fun init(context: Context, appId: String) {
        try {
            client = RtmClient.createInstance(
                context,
                appId,
                object : RtmClientListener {
                    /**
                     * The connection state changes callback
                     * @param state new connection state
                     * @param reason the reason leading to the new connection state.
                     */
                    @SuppressLint("LogNotTimber")
                    override fun onConnectionStateChanged(state: Int, reason: Int) {
                        Log.d(
                            TAG,
                            "Connection state changes to $state reason: $reason"
                        )
                        // Forwarded on the SDK's callback thread; unlike channel and send results,
                        // nothing here is posted to Main.
                        this@AgroRtm.listener?.onConnectionStateChanged(state, reason)
                    }

                    /**
                     * dispatch when token is expired
                     */
                    @SuppressLint("LogNotTimber")
                    override fun onTokenExpired() {
                        Log.d(TAG, "Connection state  onTokenExpired ")
                        this@AgroRtm.listener?.onTokenExpired()
                    }

                    /**
                     * comes from RtmClientListener
                     */
                    @SuppressLint("LogNotTimber")
                    override fun onMessageReceived(
                        rtmMessage: RtmMessage,
                        peerId: String,
                    ) {
                        Log.d(TAG, "Message received  from $peerId${rtmMessage.text}")
                        // The SDK message is converted with toMessageWrap before the wrapper sees
                        // it.
                        this@AgroRtm.listener?.onMessageReceived(rtmMessage.toMessageWrap(), peerId)
                    }


                })
        } catch (e: Exception) {
            Log.d(TAG, "RTM SDK init fatal error!")
            throw RuntimeException("You need to check the RTM init process.")
        }
    }

    /**
     * Logs out without a result callback, so the outcome is not reported; client and channels are
     * left as they are.
     */
    override fun destroy() {
        client?.logout(null)
    }

    /**
     * Has no effect if init has not created a client.
     */
    fun setCallEventListener(listener: RtmCallEventListener) {
        client?.rtmCallManager?.setEventListener(listener)
    }

    /**
     * Sends only through a channel already in channels; for an unknown id nothing is sent and
     * callback is never called.
     */
    override fun sendChannelMsg(
        channelId: String,
        text: String,
        callback: RtmResultCallback<Unit>?,
    ) {
        val msg = client?.createMessage()
        msg?.text = text
        channels[channelId]?.sendMessage(msg, object : ResultCallback<Void?> {
            override fun onSuccess(p0: Void?) {
                // Results are posted to Main so callers can touch UI state directly.
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onSuccess(Unit)
                }
            }

            override fun onFailure(p0: ErrorInfo?) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onError(p0?.errorCode, p0?.errorDescription)
                }
            }

        })
    }

    override fun sendPeerMessage(
        peerId: String,
        text: String,
        callback: RtmResultCallback<Unit>?,
    ) {
        val msg = client?.createMessage()
        msg?.text = text
        // Peer messages are sent with offline messaging enabled.
        val option = SendMessageOptions()
        option.enableOfflineMessaging = true
        // With no client nothing is sent and callback is never invoked.
        client?.sendMessageToPeer(peerId, msg, option, object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onSuccess(Unit)
                }
            }

            override fun onFailure(p0: ErrorInfo?) {
                GlobalScope.launch(Dispatchers.Main) {
                    // Logs in again with the stored credentials on error code 102
                    if (p0 != null) {
                        if (p0.errorCode == 102) {
                            // The failed message is not resent; the re-login is only started, and
                            // the caller still gets the error right after.
                            login(userId, token)
                        }
                    }
                    callback?.onError(p0?.errorCode, p0?.errorDescription)
                }
            }
        })
    }

    /**
     * Creates an RTM channel with [channelId] and forwards its events to [wrap] on the main thread.
     */
    override fun createChannel(
        channelId: String,
        wrap: RtmChannelListenerWrap,
    ): Boolean {
        // Returns false when no client exists or the SDK gives no channel for the id.
        if (client == null) {
            return false
        }
        // Each SDK channel event is posted to Main before reaching wrap, and member and message
        // objects are converted to wrapper types.
        val channel = client!!.createChannel(channelId, object : RtmChannelListener {
            override fun onMemberCountUpdated(p0: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    wrap.onMemberCountUpdated(p0)
                }
            }

            override fun onAttributesUpdated(p0: MutableList<RtmChannelAttribute>?) {
                GlobalScope.launch(Dispatchers.Main) {
                    // A null attribute list is skipped; otherwise every attribute is mapped with
                    // toAttributeWrap.
                    p0?.let { attributes ->
                        wrap.onAttributesUpdated(attributes.map { it.toAttributeWrap() }.toMutableList())
                    }
                }
            }

            override fun onMessageReceived(
                p0: RtmMessage?,
                p1: RtmChannelMember?,
            ) {
                GlobalScope.launch(Dispatchers.Main) {
                    wrap.onMessageReceived(p0!!.toMessageWrap(), p1!!.toMemberWrap())
                }
            }

            override fun onMemberJoined(p0: RtmChannelMember?) {
                GlobalScope.launch(Dispatchers.Main) {
                    wrap.onMemberJoined(p0!!.toMemberWrap())
                }
            }

            override fun onMemberLeft(p0: RtmChannelMember?) {
                GlobalScope.launch(Dispatchers.Main) {
                    wrap.onMemberLeft(p0!!.toMemberWrap())
                }
            }
        }) ?: return false
        // Join is requested without a callback, so a join failure is not reported, and the channel
        // is stored before the join completes.
        channel.join(null)
        channels[channelId] = channel
        return true
    }

    override fun logout(userId: String, callback: RtmResultCallback<Unit>?) {
        // Cleared before the SDK answers, so it reads false even if logout later fails.
        loggedIn = false
        client?.logout(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                GlobalScope.launch(Dispatchers.Main) { callback?.onSuccess(Unit) }
            }

            override fun onFailure(p0: ErrorInfo?) {
                GlobalScope.launch(Dispatchers.Main) { callback?.onError(p0?.errorCode, p0?.errorDescription) }
            }
        })
    }

    /**
     * An unknown id does nothing and callback is never called; on failure the channel stays in
     * channels.
     */
    override fun levelChannel(channelId: String, callback: RtmResultCallback<Unit>?) {
        channels[channelId]?.leave(object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                GlobalScope.launch(Dispatchers.Main) {
                    // Removal and release happen only after a successful leave, on Main, just
                    // before the caller is told.
                    channels.remove(channelId)?.release()
                    callback?.onSuccess(Unit)
                }
            }

            override fun onFailure(p0: ErrorInfo?) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onError(p0?.errorCode, p0?.errorDescription)
                }
            }
        })
    }

    /**
     * Replaces any earlier wrapper; only one receives client events.
     */
    override fun setClientListener(listener: RtmClientListenerWrap) {
        this.listener = listener
    }

}
