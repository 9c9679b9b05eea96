/*
 * Lets the user compose and send a diamond red packet in a live room. initViewData fills the
 * balance and hints from the routed redPacketInfo and binds the listeners, and each onResume
 * reloads limits through redPacketVm, whose LiveData observer replaces redPacketInfo. Text
 * watchers and switches keep amount, count1, serviceFee and redPacketType in step and redraw the
 * total label after every change. sendRedPacket checks those fields against redPacketInfo, then
 * passes them as strings to redPacketVm with a callback that ends in sendSuccess or sendFail. The
 * submitting flag blocks overlapping sends until one of those paths clears it.
 */
package com.quararen.living.redPacket

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseActivity
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.im.RedPacketBean
import com.quararen.base.config.sortOrder
import com.quararen.base.config.viewType
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ToastUtil
import com.quararen.living.R
import com.quararen.prouter.PRouter
import com.quararen.ut.StatusBarUtil
import kotlin.jvm.JvmField

@Route(path = "/liveroomm/sendRedPacket")
 class SendRedPacketActivity : BaseActivity() {
    @vm
    lateinit var redPacketVm: RedPacketVm
    /**
     * Set by ARouter injection from the intent's "data" extra and later by the LiveData observer.
     * The handlers read it with !!, so they expect one of those to have run first.
     */
    @Autowired
    @JvmField
    var redPacketInfo: RedPacketBaseBean? = null


    /**
     * True while a send is in flight. Every early exit of sendRedPacket and both callbacks reset
     * it.
     */
    private var submitting = false



    override fun getLayoutId(): Int {
        return R.layout.activity_send_red_packet
    }

    private fun bindListeners() {
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener {
            finish()
        }
        //切换类型
        findViewById<TextView>(R.id.type_tv).setOnClickListener {
            // Switching to viewType makes the input mean diamonds per packet, so the total is
            // amount × count1 + fee. Switching back to sortOrder makes the input the whole sum, so
            // the total is amount + fee. With amount 10, count1 5 and fee 20, that gives 70 versus
            // 30.
            if (redPacketType == sortOrder) {
                redPacketType = viewType
                findViewById<TextView>(R.id.send_diamond_title_tv).text = "单个钻石"
                val ss =
                    SpannableString("当前为普通红包，改为手气红包").apply {
                        // Index 8 falls just after the comma, so only the trailing "改为…" phrase is
                        // tinted.
                        setSpan(
                            ForegroundColorSpan(
                                Color.parseColor("#F9AE6A")
                            ), 8, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                findViewById<TextView>(R.id.type_tv).text = ss
                // The hint range follows the type: viewType shows minimum~maximum, and sortOrder
                // shows lucky_minimum~lucky_maximum.
                findViewById<EditText>(R.id.send_diamond_et).hint =
                    "${redPacketInfo!!.minimum}~${redPacketInfo!!.maximum}"
                findViewById<TextView>(R.id.total_diamond_tv).text =
                    "${amount * count1 + serviceFee}钻"
            } else {
                redPacketType = sortOrder
                findViewById<TextView>(R.id.send_diamond_title_tv).text = "总钻石"
                val ss =
                    SpannableString("当前为手气红包，改为普通红包").apply {
                        setSpan(
                            ForegroundColorSpan(
                                Color.parseColor("#F9AE6A")
                            ), 8, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                findViewById<TextView>(R.id.type_tv).text = ss
                findViewById<EditText>(R.id.send_diamond_et).hint =
                    "${redPacketInfo!!.lucky_minimum}~${redPacketInfo!!.lucky_maximum}"
                findViewById<TextView>(R.id.total_diamond_tv).text =
                    "${amount +serviceFee}钻"
            }
        }

        findViewById<EditText>(R.id.send_diamond_et).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text counts as 0, so clearing the field resets the total instead of
                // passing "" to toInt(), which would throw.
                amount = if (s.length == 0) {
                    0
                } else s.toString().toInt()
                if (redPacketType == sortOrder) {
                    findViewById<TextView>(R.id.total_diamond_tv).text = "${amount + serviceFee}钻"
                } else findViewById<TextView>(R.id.total_diamond_tv).text =
                    "${amount * count1 + serviceFee}钻"
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        findViewById<EditText>(R.id.num_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same empty-as-zero rule for the packet count. The total is then redrawn with the
                // formula for the current type.
                count1 = if (s.length == 0) {
                    0
                } else s.toString().toInt()
                if (redPacketType == sortOrder) {
                    findViewById<TextView>(R.id.total_diamond_tv).text = "${amount + serviceFee}钻"
                } else findViewById<TextView>(R.id.total_diamond_tv).text =
                    "${amount * count1 + serviceFee}钻"
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<Switch>(R.id.full_service_st).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Turning the full-service switch on adds realm_notice_price to the total, and
                // turning it off drops it. The label is redrawn here because neither text watcher
                // fires on a switch change.
                serviceFee = redPacketInfo!!.realm_notice_price
                if (redPacketType == sortOrder) {
                    findViewById<TextView>(R.id.total_diamond_tv).text = "${amount + serviceFee}钻"
                } else findViewById<TextView>(R.id.total_diamond_tv).text =
                    "${amount * count1 + serviceFee}钻"
            } else {
                serviceFee = 0
                if (redPacketType == sortOrder) {
                    findViewById<TextView>(R.id.total_diamond_tv).text = "${amount + serviceFee}钻"
                } else findViewById<TextView>(R.id.total_diamond_tv).text =
                    "${amount * count1 + serviceFee}钻"
            }
        }

        findViewById<Switch>(R.id.password_st).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Math.random() is in [0,1), so the product lies in [1000,10000) and toInt() gives
                // a four-digit code. For example, 0.5 → 5.5 × 1000 → 5500.
                password = "${((Math.random() * 9 + 1) * 1000).toInt()}"
                findViewById<TextView>(R.id.password_tv).text = "密令：$password"
                findViewById<TextView>(R.id.password_tv).visibility = View.VISIBLE
            } else {
                // Cleared so that a disabled password is sent as an empty string.
                password = ""
                findViewById<TextView>(R.id.password_tv).visibility = View.INVISIBLE
            }
        }

        findViewById<TextView>(R.id.send_btn).setOnClickListener {
            sendRedPacket()
        }
    }

    private fun sendRedPacket() {
        // Ignores taps while a previous send has not yet reached sendSuccess or sendFail.
        if (submitting) return
        this.submitting = true
        // Zero inputs are rejected first, which also keeps the amount / count1 division below from
        // dividing by zero.
        if (amount == 0) {
            ToastUtil.showToast(this, if (redPacketType == viewType) "单个钻石不能为空" else "总钻石不能为空")
            submitting = false
            return
        }
        if (count1 == 0) {
            ToastUtil.showToast(this, "红包个数不能为空")
            submitting = false
            return
        }
        // For sortOrder the per-packet average uses integer division, so amount 100 with count1 3
        // gives 33, which is checked against minimum and maximum. For viewType, amount itself is
        // the per-packet value.
        if (redPacketType == sortOrder) {
            val info = redPacketInfo!!
            if (amount / count1 > info.maximum) {
                ToastUtil.showMessage(this, "单个红包不得超过${info.maximum}钻")
                submitting = false
                return
            } else if (amount / count1 < info.minimum) {
                ToastUtil.showMessage(this, "单个红包不得低于${info.minimum}钻")
                submitting = false
                return
            }
        } else {
            if (amount > redPacketInfo!!.maximum) {
                ToastUtil.showMessage(this, "单个红包不得超过${redPacketInfo!!.maximum}钻")
                submitting = false
                return
            } else if (amount < redPacketInfo!!.minimum) {
                ToastUtil.showMessage(this, "单个红包不得低于${redPacketInfo!!.minimum}钻")
                submitting = false
                return
            }
        }
        // Both bounds are inclusive: a count equal to min_count or max_count passes.
        if (count1 > redPacketInfo!!.max_count || count1 < redPacketInfo!!.min_count) {
            ToastUtil.showMessage(
                this, "请输入${redPacketInfo!!.min_count}~" +
                        "${redPacketInfo!!.max_count}的红包个数"
            )
            submitting = false
            return

        }
        // The cost matches the total label: sortOrder charges amount and viewType charges amount ×
        // count1, each plus serviceFee. For example, viewType 20 × 5 + 10 = 110 is compared with
        // recharge_residue. A short balance opens the pay route instead of sending.
        if ((if (redPacketType == sortOrder) amount else amount * count1) + serviceFee > redPacketInfo!!.recharge_residue) {
            ToastUtil.showToast(this, "您的余额不足，请充值")
            PRouter.navigate(this,"/app/pay")
            submitting = false
            return
        }
        // Every value is sent as a string, and the checkbox and switches become "1" or "0". An
        // empty blessing falls back to the field's hint text. The callback receives this
        // activity's lifecycle along with the success and failure handlers.
        redPacketVm.sendRedPacket(
            "$amount",
            "$count1",
            "$redPacketType",
            "${findViewById<EditText>(R.id.bless_et).let {
                if (it.text.isEmpty()) it.hint else it.text
            }}",
            if (findViewById<CheckBox>(R.id.agreement_check).isChecked) "1" else "0",
            if (findViewById<Switch>(R.id.full_service_st).isChecked) "1" else "0",
            if (findViewById<Switch>(R.id.password_st).isChecked) "1" else "0",
            password,
            LifeCircleCallBack(lifecycle, ::sendSuccess, ::sendFail)
        )
    }

    /**
     * The diamond input. It is the whole sum for sortOrder and the per-packet value for viewType.
     */
    private var amount: Int = 0

    private var count1: Int = 0

    /**
     * Stays 0 unless the full-service switch is on.
     */
    private var serviceFee: Int = 0

    /**
     * Starts as sortOrder, which matches the "当前为手气红包" label set in initViewData.
     */
    private var redPacketType: Int = sortOrder

    private var password: String = ""

    override fun initViewData() {
        super.initViewData()
        // Must run before the redPacketInfo reads below, because injection is what sets it from
        // the intent.
        ARouter.getInstance().inject(this) //初始化
        StatusBarUtil.setStatusBarMode(
            this,
            true
        )
        val ss = SpannableString("当前为手气红包，改为普通红包")
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#F9AE6A")), 8, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.type_tv).text = ss
        // Skipped when no extra was passed. The LiveData observer later fills the same views.
        redPacketInfo?.run {
            findViewById<TextView>(R.id.balance_tv).text = "你的钻石：${this.recharge_residue}钻"
            findViewById<TextView>(R.id.realm_notice_price_tv).text = "${this.realm_notice_price}"
            findViewById<EditText>(R.id.send_diamond_et).hint = "${this.lucky_minimum}~${this.lucky_maximum}"
            findViewById<EditText>(R.id.num_et).hint = "${this.min_count}~${this.max_count}"
        }
        // The agreement checkbox appears only in broadcasting-station rooms. Its checked state is
        // still sent as "1" or "0" in every case.
        findViewById<CheckBox>(R.id.agreement_check).visibility = if (AudioRoomManager.roomSession?.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) View.VISIBLE else View.GONE
        bindListeners()

    }

    override fun observeLiveData() {
        redPacketVm.redPacketBaseLiveData.observe(this, object : Observer<RedPacketBaseBean?> {
            override fun onChanged(redPacketBaseBean: RedPacketBaseBean?) {
                // Replaces the routed info, so later checks and sendSuccess use the latest limits
                // and balance. The amount hint is reset to the lucky range whatever type is
                // currently selected.
                redPacketInfo = redPacketBaseBean
                findViewById<TextView>(R.id.balance_tv).text = "你的钻石：" + redPacketBaseBean?.recharge_residue + "钻"
                findViewById<TextView>(R.id.realm_notice_price_tv).text = redPacketBaseBean?.realm_notice_price.toString()
                findViewById<EditText>(R.id.send_diamond_et).hint = redPacketBaseBean!!.lucky_minimum.toString() + "~" + redPacketBaseBean.lucky_maximum
                findViewById<EditText>(R.id.num_et).hint = "${redPacketBaseBean.min_count}~${redPacketBaseBean.max_count}"
                // 密令状态为1时隐藏密令选项
                findViewById<LinearLayout>(R.id.password_layout)?.visibility = if (redPacketBaseBean.secret_order_status == 1) View.GONE else View.VISIBLE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the pay screen, so the balance and
        // limits reload through the observer.
        redPacketVm.getRedPacketBaseData()
    }

    fun sendSuccess(bean: RedPacketBean) {
        this.submitting = false
        ToastUtil.showMessage(this, "支付成功")
        val mSelfInfo = UserInfoManager.userGiftInfo
        // Estimates the new balance locally: it drops the trailing "钻" from the total label,
        // parses the rest and subtracts it from recharge_residue. For example, a residue of 500
        // and a label of "110钻" give 390, which is correct only if the label still matches the
        // cost that was sent.
        mSelfInfo.accountBalance = redPacketInfo!!.recharge_residue - findViewById<TextView>(R.id.total_diamond_tv).text.subSequence(0, findViewById<TextView>(R.id.total_diamond_tv).text.length - 1).toString().toLong()
        finish()
    }

    /**
     * Only clears the guard and shows the error, so the user can retry with the same inputs.
     */
    fun sendFail(e: Throwable) {
        this.submitting = false
        ToastUtil.showMessage(this, e.message ?: e.toString())
    }
}
