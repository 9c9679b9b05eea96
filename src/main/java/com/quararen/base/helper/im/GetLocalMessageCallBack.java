/*
 * Callback that receives either a C2CMsgBean list with a timestamp, or an error code and text.
 */
package com.quararen.base.helper.im;

import com.quararen.base.been.im.C2CMsgBean;

import java.util.List;

public interface GetLocalMessageCallBack {

    void onMessagesLoaded(List<C2CMsgBean> messages, long timestamp);

    void onFailure(int code, String message);
}
