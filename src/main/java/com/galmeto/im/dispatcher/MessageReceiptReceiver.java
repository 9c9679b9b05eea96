/*
 * Singleton that fans read receipts out to local listeners. init() registers this object with the
 * conversation manager as its receipt listener. Each batch the SDK delivers through onRecvReceipt
 * is then passed to every listener added through addReceiptListener. Until init() has run, no
 * receipts reach the listeners.
 */
package com.galmeto.im.dispatcher;

import com.galmeto.im.call.ReceiptListener;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.HashSet;
import java.util.List;

public class MessageReceiptReceiver implements TIMMessageReceiptListener {
    private static MessageReceiptReceiver messageReceiptReceiver = new MessageReceiptReceiver();
    /**
     * A set, so adding the same listener twice keeps one entry, and the order in which listeners
     * are notified is not fixed.
     */
    private HashSet<ReceiptListener> receiptListenerHashSet = new HashSet<>();

    private MessageReceiptReceiver() {
    }

    public static MessageReceiptReceiver getInstance() {
        return messageReceiptReceiver;
    }

    public void addReceiptListener(ReceiptListener receiptListener) {
        receiptListenerHashSet.add(receiptListener);
    }

    public void init() {
        ConversationManager.getInstance().setMessageReceiptListener(this);
    }

    @Override
    public void onRecvReceipt(List<TIMMessageReceipt> list) {
        // The same list object is handed to each listener in turn.
        for (ReceiptListener listener :
                receiptListenerHashSet) {
            listener.receiveReceiptMsg(list);
        }
    }

    public void removeReceiptListener(ReceiptListener receiptListener) {
        receiptListenerHashSet.remove(receiptListener);
    }
}
