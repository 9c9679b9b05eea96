/*
 * Queues dialogs and dialog fragments and shows them together on the current activity two seconds
 * after the queue is first touched. The lazy list's initializer launches that delayed job in the
 * current BaseActivity's lifecycleScope. The job sorts the entries, shows each one, then clears
 * the list.
 */
package com.quararen.base

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quararen.ut.helper.ActivityManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object HomeDialogManager {
    /**
     * Either or both of dialogFragment and dialog may be set, and each non-null one is shown.
     */
    data class HomeDialogBean(
        val number: Int,
        val dialogFragment: BaseDialogFragment? = null,
        val dialog:Dialog?=null

        )


    // The first access schedules the delayed display of the collected dialogs.
    private val dialogList  by lazy {
        val dialogList = ArrayList<HomeDialogBean>()
        showDialog()
        dialogList
    }

    fun addDialog(bean: HomeDialogBean) {
        dialogList.add(bean)
    }

    private fun showDialog() {
        ((ActivityManager.getInstance().getCurrentActivity()) as? BaseActivity)?.lifecycleScope?.launch {
            delay(2000)
            if (dialogList.isNotEmpty()) {
                // Higher number first
                dialogList.sortWith { b1, b2 ->
                    b2.number- b1.number
                }

                dialogList.forEach {
                    if (ActivityManager.getInstance().getCurrentActivity() is AppCompatActivity) {
                        it.dialogFragment?.show((ActivityManager.getInstance().getCurrentActivity() as AppCompatActivity).supportFragmentManager)
                        it.dialog?.show()
                    }
                }
            }

            dialogList.clear()
        }
    }
}
