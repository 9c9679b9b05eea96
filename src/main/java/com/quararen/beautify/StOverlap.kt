package com.quararen.beautify

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The transparent surface above the camera view that DrawOverlapHelper draws the tracked object on.
 */
class StOverlap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs)
