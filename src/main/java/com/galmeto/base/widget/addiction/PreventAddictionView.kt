package com.galmeto.base.widget.addiction

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import com.galmeto.base.activity.AddicationActivity
import com.quararen.ut.AppCache
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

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

    /** Checks the user's anti-addiction state; the view shows while the user is held. */
    fun checkStartAnimal() {
        checkAddiction(uid ?: "") { visibility = if (it) GONE else VISIBLE }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        checkStartAnimal()
    }

    companion object {
        @JvmStatic
        var addictionModel: AddictionModel? = null

        /**
         * Answers true when uid may go on. A signed-in user whose shared state says the real
         * name is not verified (is_auth other than "1") gets the verification form and false.
         */
        @JvmStatic
        fun checkAddiction(uid: String, callback: (Boolean) -> Unit) {
            val model = addictionModel
            if (uid.isEmpty() || model == null || model.is_auth == "1") {
                callback(true)
                return
            }
            val context = AppCache.getContext()
            context.startActivity(
                Intent(context, AddicationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            callback(false)
        }
    }
}
