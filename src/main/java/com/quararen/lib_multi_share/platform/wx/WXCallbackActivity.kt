/*
 * Receives the intents delivered to this activity, both on first creation and on reuse, and hands
 * each one to the current WxPlatform's onResponse together with the activity itself.
 */
package com.quararen.lib_multi_share.platform.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quararen.lib_multi_share.IcedShare

open class WXCallbackActivity : Activity() {

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            handleIntent(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent on the newest intent; unlike in onCreate, a failure here, such
        // as the platform not being a WxPlatform, is not caught.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        (IcedShare.getPlatform() as WxPlatform).onResponse(this, intent)
    }

}
