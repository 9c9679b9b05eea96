// Stand-in for the IM SDK's TIMMessageReceiptListener (see com.tencent.imsdk.ImServer for why).
package com.tencent.imsdk.ext.message;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
