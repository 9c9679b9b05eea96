package com.galmeto.base.widget.addiction

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The anti-addiction view; the user's anti-addiction state is shared through addictionModel,
 * which AddicationActivity reads for its reward text.
 */
class PreventAddictionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        @JvmStatic
        var addictionModel: AddictionModel? = null
    }
}
