/*
 * Offers a five-column grid of mic targets and reports the picked one to OnClearMikeClickListener.
 * While it is open it listens to MicNumberManager and rebuilds the labels whenever the mic count
 * changes. It stops listening on dismiss.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import androidx.recyclerview.widget.GridLayoutManager
import com.quararen.base.BaseBottomDialog
import com.quararen.living.R
import com.quararen.living.adapter.ClearMikeAdapter
import com.quararen.living.callback.MicNumberManager
import kotlinx.android.synthetic.main.chatting_dialog_clear_mike.*

class ClearMikeDialog (
    private var micNum: Int,
    private var listener: OnClearMikeClickListener?
)
: BaseBottomDialog(), MicNumberManager.MicNumberListener {
    private var clearMikeAdapter: ClearMikeAdapter? = null
    private var micList = ArrayList<String>()

    override fun getViewLayoutId(): Int =
         R.layout.chatting_dialog_clear_mike

    override fun initViewData() {
        // Entry 0 is "房主", entries 1 to micNum are numbered labels and the last entry is "全麦".
        // With micNum 0 the range 1..0 is empty, which leaves only those two entries.
        micList = ArrayList()
        micList.add("房主")
        for (i in 1..micNum) {
            micList.add(i.toString() + "麦")
        }
        micList.add("全麦")
        clearMikeAdapter = ClearMikeAdapter(micList)
        operate_rl.adapter = clearMikeAdapter
        operate_rl.layoutManager = GridLayoutManager(context, 5)
        // The last position is always reported as 9, whatever its index. With micNum 4 the list
        // has six entries, so a tap on position 5 yields 9, while positions 0 to 4 pass through
        // unchanged.
        clearMikeAdapter?.setOnItemClickListener { _, _, position ->
            listener?.onMicSelected(if(micList.size-1 == position) 9 else position)
        }
        MicNumberManager.addListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MicNumberManager.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onNumberChanged(num: Int) {
        // Rebuilds the list in place because the adapter keeps the reference created in
        // initViewData.
        micList.clear()
        micList.add("房主")
        for (i in 1..num) {
            micList.add(i.toString() + "麦")
        }
        micList.add("全麦")
        clearMikeAdapter?.notifyDataSetChanged()
    }

    interface OnClearMikeClickListener{
        /**
         * 选择麦位
         * @param index 0：房主 9：全麦 其他：对应麦位数
         */
        fun onMicSelected(index: Int)
    }
}
