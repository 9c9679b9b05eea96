/*
 * Declares the callback that receives a batch of message read receipts.
 */
package com.galmeto.im.call;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;

import java.util.List;

public interface ReceiptListener {
    void receiveReceiptMsg(List<TIMMessageReceipt> receiptList);
}
