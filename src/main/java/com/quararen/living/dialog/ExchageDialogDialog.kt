/*
 * Lets the user convert between diamonds and luck coins in a dialog fragment. initViewData loads
 * the diamond balance through the view model and wires two tabs. Each tab click sets selectedTab,
 * swaps the label styles and fills the balance text from UserInfoManager's cached userGiftInfo.
 * The confirm button sends the typed amount and the current tab to exchange, which updates the
 * cached balances on success, shows a toast and closes the dialog. exchangeCoinVm must be assigned
 * before initViewData runs, as ExchageDialogDialog_vmBinding.bind does.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.BaseBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.living.ExchangeCoinVm
import com.quararen.living.R

class ExchageDialogDialog : BaseDialogFragment() {

    @vm
    lateinit var exchangeCoinVm: ExchangeCoinVm

    override fun getViewLayoutId(): Int {

        return R.layout.chatting_dialog_exchage
    }


    /**
     * Judging by how exchange changes the cache, 0 turns diamonds into luck coins and 1 turns luck
     * coins into diamonds. Only the two tab clicks and the reset in initViewData change it.
     */
    var selectedTab = 0


    override fun initViewData() {
        requireView().findViewById<TextView>(R.id.luck_tv).paint.isFakeBoldText = true
        // The first balance shown comes from the view model's response, while the tab clicks below
        // read the locally cached userGiftInfo instead.
        exchangeCoinVm.getDiamonds(LifeCircleCallBack<DiamondsBean>(this.lifecycle) {
            requireView().findViewById<TextView>(R.id.tv_money).text = "钻石：${it.balance}"
        })
        selectedTab = 0
        requireView().findViewById<FrameLayout>(R.id.fl_diamonds).setOnClickListener {
            selectedTab = 1
            requireView().findViewById<TextView>(R.id.diamond_tv).setTextColor(Color.parseColor("#222222"))
            requireView().findViewById<TextView>(R.id.diamond_tv).paint.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.luck_tv).setTextColor(Color.parseColor("#555555"))
            requireView().findViewById<TextView>(R.id.luck_tv).paint.isFakeBoldText = false
            // This tab spends luck coins, so it shows the luck coin balance, and the reminder
            // offers that whole balance as diamonds at one to one.
            requireView().findViewById<TextView>(R.id.tv_money).text =
                "幸运币：${UserInfoManager.instance.userGiftInfo.accountLuckCoin}"
            requireView().findViewById<TextView>(R.id.reminder_tv).text =
                Html.fromHtml(
                    "可兑换 <font color='#7D72F1'>${UserInfoManager.instance.userGiftInfo.accountLuckCoin}" +
                            "</font> 钻石"
                )
        }
        requireView().findViewById<FrameLayout>(R.id.fl_luck).setOnClickListener {
            selectedTab = 0
            requireView().findViewById<TextView>(R.id.diamond_tv).setTextColor(Color.parseColor("#555555"))
            requireView().findViewById<TextView>(R.id.diamond_tv).paint.isFakeBoldText = false
            requireView().findViewById<TextView>(R.id.luck_tv).setTextColor(Color.parseColor("#222222"))
            requireView().findViewById<TextView>(R.id.luck_tv).paint.isFakeBoldText = true
            // This tab spends diamonds, so it shows the cached diamond balance as a whole number.
            requireView().findViewById<TextView>(R.id.tv_money).text =
                "钻石：${UserInfoManager.instance.userGiftInfo.accountBalance.toLong()}"
            requireView().findViewById<TextView>(R.id.reminder_tv).text = "1钻石=1幸运币"
        }
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Blank input is ignored. Any other text is passed on as it is, and it is parsed only
            // after the request succeeds.
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_num).text.toString())) {
                exchange(selectedTab, requireView().findViewById<EditText>(R.id.et_num).text.toString())

            }
        }
        requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener {
            dismiss()
        }


    }

    /**
     * The callback captures i and number as they were sent, so switching tabs while the request is
     * pending does not change which balance is adjusted.
     */
    fun exchange(i: Int, number: String) {
        exchangeCoinVm.exchageLuckCoin(number, i, LifeCircleCallBack<BaseBean>(this.lifecycle) {
            // This branch uses the direction that was sent with the request. Both balances in the
            // cache move by the same amount in opposite directions; for example, tab 0 with "50"
            // gives luck coins +50 and diamonds -50. The number must parse as an Int.
            if (i == 0) {
                UserInfoManager.instance.userGiftInfo.accountLuckCoin = UserInfoManager.instance.userGiftInfo.accountLuckCoin + number.toInt()
                UserInfoManager.instance.userGiftInfo.accountBalance = UserInfoManager.instance.userGiftInfo.accountBalance - number.toInt()
            } else {
                UserInfoManager.instance.userGiftInfo.accountLuckCoin = UserInfoManager.instance.userGiftInfo.accountLuckCoin - number.toInt()
                UserInfoManager.instance.userGiftInfo.accountBalance = UserInfoManager.instance.userGiftInfo.accountBalance + number.toInt()
            }
            Toast.makeText(requireActivity(), "兑换成功", Toast.LENGTH_SHORT).show()
            dismiss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
