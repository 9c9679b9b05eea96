// Stand-in for the Sobot customer-service SDK's entry (not served; an outside chat service that
// can't be had): it takes the session's Information as the service's current visitor and tells
// the user that no agent is online.
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static Information visitor;

    public static void startSobotChat(Context context, Information information) {
        visitor = information;
        if (context != null) {
            Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The Information of the last session started, or null. */
    public static Information getVisitor() {
        return visitor;
    }
}
