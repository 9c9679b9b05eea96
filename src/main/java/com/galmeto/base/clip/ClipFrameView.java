/*
 * Declares read-only accessors for a frame's width, height, scale and position.
 */
package com.galmeto.base.clip;

import android.graphics.PointF;

public interface ClipFrameView {

    float getFrameWidth();

    float getFrameHeight();

    float getFrameScale();

    PointF getFramePosition();
}
