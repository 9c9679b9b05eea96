// Stand-in for the IM SDK's SessionWrapper (see com.tencent.imsdk.ImServer for why).
package com.tencent.imsdk.session;

import android.app.Application;
import android.content.Context;

public class SessionWrapper {
    /** True in the app's main process (named after its package); an unnamed process counts as main. */
    public static boolean isMainProcess(Context context) {
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
