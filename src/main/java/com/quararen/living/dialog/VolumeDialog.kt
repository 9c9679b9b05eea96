/*
 * Shows a volume dialog with bgm and record seek bars, each keeping its checkbox ticked exactly
 * while its progress is above zero.
 */
package com.quararen.living.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import com.quararen.living.R
import com.quararen.living.view.SeekProgressBar

class VolumeDialog(context: Context) : Dialog(context, R.style.common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chatting_dialog_volume)
        // Example: dragging to 0 unticks bgm_volume_checkbox and any positive value ticks it. The
        // checkbox is looked up again on every progress callback.
        findViewById<SeekProgressBar>(R.id.bgm_volume_seekbar).setProgressListener(object : SeekProgressBar.ProgressListen {
            override fun onProgress(seek: Int) {
                findViewById<CheckBox>(R.id.bgm_volume_checkbox).isChecked = (seek > 0)
            }
        })

        findViewById<SeekProgressBar>(R.id.record_volume_seekbar).setProgressListener(object : SeekProgressBar.ProgressListen {
            override fun onProgress(seek: Int) {
                findViewById<CheckBox>(R.id.record_volume_checkbox).isChecked = (seek > 0)
            }
        })

        context.resources.getDrawable(R.drawable.chatting_volume_seekbar_disable)
    }
}
