/*
 * A bottom dialog that lets the user select one or more mic seats from a four-column grid and a
 * countdown length of 1 to 60 minutes from a wheel picker. It then passes the choice to the
 * callback as JSON. The seat list starts with micCount entries and is rebuilt whenever
 * MicNumberManager reports a new count while this dialog is registered. The dialog registers
 * itself while setting up its view and unregisters on dismiss or view destruction.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.MicTimerNumberBean
import com.quararen.base.utils.ToastUtil
import com.quararen.living.R
import com.quararen.living.adapter.MicTimerAdapter
import com.quararen.living.callback.MicNumberManager

class MicTimerDialog(
    private val micCount: Int,
    val callback: OpenMicCountDownCallback
) : BaseBottomDialog(), MicNumberManager.MicNumberListener {
    /**
     * The adapter holds this same list object, so updates must change it in place rather than
     * assign a new list.
     */
    private var micNumberList: ArrayList<MicTimerNumberBean>? = null
    private var micAdapter: MicTimerAdapter? = null

    /**
     * Rebuilds the seats in place for the new count and clears every selection. Before
     * initViewData creates the list, the null-safe calls make this a no-op, and a count of zero or
     * less leaves the list empty.
     */
    override fun onNumberChanged(count: Int) {
        micNumberList?.clear()
        (1..count).forEach {
            val bean = MicTimerNumberBean()
            bean.number = "${it}麦"
            bean.select = false
            micNumberList?.add(bean)
        }
        micAdapter?.notifyDataSetChanged()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_mic_timer
    }

    override fun initViewData() {
        micNumberList = arrayListOf()
        (1..micCount).forEach {
            val bean = MicTimerNumberBean()
            bean.number = "${it}麦"
            bean.select = false
            micNumberList!!.add(bean)
        }
        micAdapter = MicTimerAdapter(micNumberList!!)
        requireView().findViewById<RecyclerView>(R.id.mic_rv).adapter = micAdapter
        requireView().findViewById<RecyclerView>(R.id.mic_rv).layoutManager =
            GridLayoutManager(context, 4)
        // Paired with removeListener in dismiss() and onDestroyView() so the manager stops
        // notifying this dialog once it is closed.
        MicNumberManager.addListener(this)
        // Each tap flips one seat's selection, so any number of seats can be selected at once.
        micAdapter?.setOnItemClickListener { adapter, _, position ->
            micNumberList!![position].select = !micNumberList!![position].select
            adapter.notifyItemChanged(position)
        }
        requireView().findViewById<TextView>(R.id.timer_tv).setOnClickListener {
            // The dialog is hidden while the picker is open and shown again when the picker
            // is closed.
            dialog?.hide()
            val options = mutableListOf<String>()
            (1..60).forEach {
                options.add("${it}分钟")
            }
            val view = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    // options1 is a 0-based index into options, so index 4 shows the entry for 5
                    // minutes.
                    this@MicTimerDialog.view?.findViewById<TextView>(R.id.timer_tv)?.text = options[options1]
                    dialog?.show()
                }
            }).setTitleText("选择倒计时").setTitleSize(15).setTitleColor(Color.parseColor("#FFBBC3CE"))
                .setCancelColor(Color.parseColor("#FFBBC3CE")).setCancelText("取消").setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#FFB368FC")).setSubCalSize(15).setTitleBgColor(Color.parseColor("#FF150721")).setContentTextSize(15)
                .setBgColor(Color.parseColor("#FF150721")).setTextColorOut(Color.parseColor("#80ffffff"))
                .setTextColorCenter(Color.parseColor("#FFFFFFFF")).setDividerColor(Color.parseColor("#1AFFFFFF"))
                .build<String>()
            view.setPicker(options)
            view.setOnDismissListener { dialog?.show() }
            view.show()
        }
        requireView().findViewById<TextView>(R.id.sure_tv).setOnClickListener {
            val selectPositions = mutableListOf<Int>()
            micNumberList?.forEachIndexed { index, micTimerNumberBean ->
                if (micTimerNumberBean.select) {
                    // Adding 1 to the index gives 1-based seat numbers that match the labels, so
                    // list index 0 is sent as seat 1.
                    selectPositions.add(index + 1)
                }
            }
            // With no seats selected, the user sees a toast, the dialog stays open and the
            // callback is not called.
            if (selectPositions.isEmpty()) {
                requireContext().let {
                    ToastUtil.showToast(it, "请选择需要倒计时的麦位")
                }
                return@setOnClickListener
            }
            // Maps each selected seat number, as a string key, to the countdown in seconds. For
            // example, seats 1 and 3 with 5 minutes give {"1":300,"3":300}.
            val giftMap = hashMapOf<String, Int>()
            selectPositions.forEach {
                // Strip the trailing two-character unit and convert minutes to seconds
                giftMap[it.toString()] =
                    requireView().findViewById<TextView>(R.id.timer_tv).text.subSequence(
                        0, requireView().findViewById<TextView>(R.id.timer_tv).text.length - 2
                    ).toString().toInt() * 60
            }
            callback.onCountDownSelected(Gson().toJson(giftMap))
            // Closing here also unregisters the listener through the overridden dismiss.
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        MicNumberManager.removeListener(this)
    }

    override fun onDestroyView() {
        // Covers closing by the back key or an outside tap, which do not pass through dismiss.
        MicNumberManager.removeListener(this)
        super.onDestroyView()
    }

    /**
     * Receives the seat-to-seconds map as a JSON object string, called only when at least one seat
     * is selected.
     */
    interface OpenMicCountDownCallback {
        fun onCountDownSelected(json: String)
    }
}
