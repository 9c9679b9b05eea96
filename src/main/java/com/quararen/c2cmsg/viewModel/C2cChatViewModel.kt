/*
 * Tracks one private conversation, whose peer comes from getPeer(). onAttach subscribes to the
 * shared message and receipt dispatchers and onDetach unsubscribes, so the two calls must be
 * paired. Incoming messages and read receipts are filtered to that peer before they are forwarded.
 * Blacklist queries and updates go through the common repository and publish their results into
 * LiveData.
 */
package com.quararen.c2cmsg.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.service.common.CommonReposity
import com.galmeto.im.call.C2CPrivateListener
import com.galmeto.im.call.ReceiptListener
import com.galmeto.im.dispatcher.MessageReceiptReceiver
import com.galmeto.im.dispatcher.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.ext.message.TIMMessageReceipt

class C2cChatViewModel(application: Application, bundle: Bundle?)
    : BaseMessageViewModel(application, bundle), ReceiptListener {

    /**
     * 监听私聊
     */
    private val c2cMsgListener = object : C2CPrivateListener{

        override fun receivePrivateMsg(imMessage: IMMessage<*>?) {
            // Messages from any other sender are dropped, so only this peer's messages reach
            // newMessageCome.
            if(imMessage != null && imMessage.getTimMessage().sender == getPeer()){
                newMessageCome(imMessage)
            }
        }
    }


    private fun registerReceiptListener(){

        MessageReceiptReceiver.getInstance().addReceiptListener(this)
    }

    override fun onAttach() {
        MessageReceiver.getInstance().addC2CPrivateListener(c2cMsgListener)
        registerReceiptListener()
    }

    override fun onDetach() {
        MessageReceiver.getInstance().removeC2CPrivateListener(c2cMsgListener)
        // c2cMsgListener is a single field, so the same instance that onAttach added is the one
        // removed here.
        MessageReceiptReceiver.getInstance().removeReceiptListener(this)
    }

    override fun receiveReceiptMsg(receiptList: MutableList<TIMMessageReceipt>?) {

        if(receiptList == null){
            return
        }

        for(receipt in receiptList){

            // Each receipt whose conversation matches the peer posts its timestamp. If several
            // match in one batch, postValue may deliver only the last one to observers.
            receipt.conversation.let {

                if(it.peer == getPeer()){
                    timestampLiveData.postValue(receipt.timestamp)
                }
            }
        }
    }

    public fun setChatBlackList(uid:String,dell_uid:String,command:String){

        launchCommon({
            val result = getRepo(CommonReposity::class.java).setUserBlacklist(uid, dell_uid, command)
            getBlackResultLiveData().postValue(result)
        })
    }

    public fun isPrivateMsg(uid:String,dell_uid:String){

        launchCommon({
            val result = getRepo(CommonReposity::class.java).getBlackStatus(uid,dell_uid)
            blackLiveData.postValue(result)
        })
    }

    /**
     * Created on the first getBlackResultLiveData call rather than at construction, so posting
     * code and observers share one instance.
     */
    private val blackResultLazy = lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    public fun getBlackResultLiveData():MutableLiveData<CommonParseModel<Any>>{
        return blackResultLazy.value
    }
}
