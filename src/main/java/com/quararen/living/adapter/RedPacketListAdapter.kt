/*
 * Lists red packets, each row counting down to its expiry. convert cancels the holder's previous
 * timer and starts a new one for expired_at, which is in seconds, converted to milliseconds minus
 * now. The new timer is also added to countDownTimers so cancelAllTimers can stop every live timer
 * at once. Each tick writes the remaining whole seconds into the row. On finish the timer removes
 * its row from data and refreshes the list, posting the refresh if the RecyclerView is in the
 * middle of layout.
 */
package com.quararen.living.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.im.RedPacketBean
import com.quararen.living.R

class RedPacketListAdapter(redPacketBeans: ArrayList<RedPacketBean>) :
    BaseQuickAdapter<RedPacketBean, RedPacketListAdapter.CountDownHolder>(R.layout.chatting_item_red_packet_list, redPacketBeans) {

    /**
     * Timers are added on each bind and removed when their holder is rebound, when they finish, or
     * by cancelAllTimers.
     */
    private var countDownTimers = ArrayList<CountDownTimer>()

    override fun convert(helper: CountDownHolder, item: RedPacketBean) {
        // 每次调用convert都要取消前一个定时器
        helper.getTimer()?.cancel()
        helper.getTimer()?.let { countDownTimers.remove(it) }
        // A packet already past expiry gives a non-positive duration, for which the platform
        // CountDownTimer calls onFinish straight from start. That can happen inside layout, which
        // is why onFinish checks isComputingLayout.
        helper.setTimer(CustomerCountDownTimer(this,
            item.expired_at * 1000 - System.currentTimeMillis(),
            1000L, helper)
        )
        helper.getTimer()?.start() // 设置倒计时，并开启
        countDownTimers.add(helper.getTimer()!!)
    }

    fun cancelAllTimers() {
        for (timer in countDownTimers) {
            timer?.cancel()
        }
        countDownTimers.clear()
    }

    // 自定义的倒计时类
    class CustomerCountDownTimer(
        private val adapter: RedPacketListAdapter,
        millisInFuture: Long, countDownInterval: Long, helper: CountDownHolder) : CountDownTimer(millisInFuture, countDownInterval) {

        private var holder = helper
        /**
         * The text view is looked up once, so this timer always writes to the view it was created
         * for.
         */
        private var timeText = helper.itemView.findViewById<TextView>(R.id.red_packet_time_tv)

        /**
         * This removes the row this timer was counting for from data, and this timer from
         * countDownTimers.
         */
        override fun onFinish() {
            if (adapter.data.isEmpty()) return
            adapter.countDownTimers.remove(this)
            // adapterPosition counts header rows, so the header count is subtracted, e.g. with one
            // header, adapter position 3 maps to data[2].
            val position = holder.adapterPosition - adapter.headerLayoutCount
            // NO_POSITION (-1) and stale positions fall outside the data range and skip the
            // removal.
            if (position < 0 || position >= adapter.data.size) return
            adapter.data?.removeAt(position)
            val recyclerView = adapter.recyclerView
            if (recyclerView.isComputingLayout) {
                recyclerView.post { adapter.notifyDataSetChanged() }
            } else {
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * @param millisUntilFinished 离结束总的时间
         */
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 29,999 ms left shows "29s".
            timeText?.text = "${millisUntilFinished / 1000}s"
        }
    }

    inner class CountDownHolder : BaseViewHolder {

        constructor(view: View) : super(view)

        private var timer: CountDownTimer? = null

        fun getTimer(): CountDownTimer? {
            return timer
        }

        fun setTimer(timer: CountDownTimer?) {
            this.timer = timer
        }
    }
}
