// Stand-in for the IM SDK's TIMMessageListener (see ImServer for why). Returning true consumes
// the messages: listeners registered later do not get them.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
