package com.galmeto.base.widget.addiction

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver

/**
 * The anti-addiction view; the user's anti-addiction state is shared through addictionModel,
 * which AddicationActivity reads for its reward text.
 */
class PreventAddictionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleObserver {

    /** The user whose anti-addiction state this view follows. */
    var uid: String? = null

    companion object {
        @JvmStatic
        var addictionModel: AddictionModel? = null
    }
}
