package com.quararen.base.commonbz

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView

/**
 * Lets the user pick why a user, room or group is reported (type tells the caller which); the
 * chosen reason's position goes to the callback's onReport, Cancel (or Back) to onCancel.
 */
class ReportDialog(context: Context, val type: Int, private val callBack: CallBack) : Dialog(context) {

    interface CallBack {
        fun onReport(dialog: ReportDialog, position: Int)
        fun onCancel(dialog: ReportDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("举报")
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val list = ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, REASONS)
            setOnItemClickListener { _, _, position, _ ->
                callBack.onReport(this@ReportDialog, position)
                dismiss()
            }
        }
        val cancel = Button(context).apply {
            text = "取消"
            setOnClickListener { cancel() }
        }
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        setOnCancelListener { callBack.onCancel(this) }
    }

    companion object {
        /** The reasons offered, in the order whose positions the server receives. */
        val REASONS = listOf("色情低俗", "政治敏感", "广告骚扰", "诈骗", "人身攻击", "其他")
    }
}
