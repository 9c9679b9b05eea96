/*
 * Reads the address, status, notes and version code from the intent that createIntent builds, then
 * lays out its screen in code. The screen shows a title with the code, the notes and an update
 * button that passes the address to an ACTION_VIEW intent. A non-forced status adds a skip button
 * that closes the screen. status is kept in a field so that onBackPressed can tell a forced update
 * apart.
 */
package com.quararen.base.version

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Offers a new version: shows its notes and opens its download address. A forced update
 * (status 1) cannot be skipped; Back then leaves the app's task.
 */
class VersionActivity : Activity() {

    private var status = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty string or 0, so a bare intent shows a non-forced
        // offer.
        val url = intent.getStringExtra(KEY_URL) ?: ""
        status = intent.getIntExtra(KEY_STATUS, 0)
        val content = intent.getStringExtra(KEY_CONTENT) ?: ""
        val code = intent.getIntExtra(KEY_CODE, 0)

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply { text = "发现新版本 ($code)" })
        root.addView(TextView(this).apply { text = content })
        root.addView(Button(this).apply {
            text = "立即更新"
            setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        })
        if (status != STATUS_FORCED) {
            root.addView(Button(this).apply {
                text = "以后再说"
                setOnClickListener { finish() }
            })
        }
        setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onBackPressed() {
        // moveTaskToBack(true) sends the whole task to the background without finishing, so the
        // offer is still shown when the user returns.
        if (status == STATUS_FORCED) moveTaskToBack(true) else super.onBackPressed()
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_STATUS = "status"
        private const val KEY_CONTENT = "content"
        private const val KEY_CODE = "code"
        const val STATUS_FORCED = 1

        @JvmStatic
        fun createIntent(context: Context, url: String, status: Int, content: String, code: Int): Intent {
            val intent = Intent(context, VersionActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_STATUS, status)
            intent.putExtra(KEY_CONTENT, content)
            intent.putExtra(KEY_CODE, code)
            // A non-Activity context, such as a service or the application, can start an activity
            // only with FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
