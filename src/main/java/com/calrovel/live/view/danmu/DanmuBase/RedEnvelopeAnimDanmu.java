/*
 * Builds one congratulation line from the model's nickname and coin amount, then slides it across
 * on the shared channel with no tap handler.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;

import com.calrovel.live.model.RedEnvelopeModel;

/** The banner of a big red-envelope win. */
public class RedEnvelopeAnimDanmu extends TextDanmakuChannel {

    public RedEnvelopeAnimDanmu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(RedEnvelopeModel model) {
        showText("恭喜 " + model.getNickname() + " 从红包中获得 " + model.getCoin() + " 金币", null);
    }
}
