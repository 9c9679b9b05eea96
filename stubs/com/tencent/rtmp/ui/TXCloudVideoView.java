// Stand-in for LiteAV's TXCloudVideoView (native SDK, see com.tencent.rtmp.TXLivePusher): the
// view that video renders into, a plain FrameLayout here, since the stand-ins render nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void stop(boolean clearLastFrame) {
    }

    public void onDestroy() {
    }

    public void clearLastFrame(boolean clear) {
    }
}
