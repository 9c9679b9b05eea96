/*
 * Runs the making-friends broadcast screen: two paged broadcast lists, a chat input, and a send
 * button that locks during a server-set interval. initViewData starts any countdown still in
 * effect, builds the tabs, and registers the IM listener only once. It then wires every button,
 * and each send path passes the input text to makingFriendsVm.publishMessage and clears the box on
 * success. IM messages update IntervalTimeManager's lastTimestamp and intervalCount, which
 * startCountDown reads to restart the button lock. onDestroy unregisters the listener and cancels
 * the timer.
 */
package com.quararen.making_friends

import android.graphics.Color
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.noober.background.drawable.DrawableCreator
import com.quararen.base.BaseActivity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.MsgBean
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.utils.ToastUtil
import com.quararen.base.weigdt.InputEditText
import com.quararen.base.weigdt.MyTabLayout
import com.quararen.im.parser.ImActionMsgListener
import com.quararen.ut.SoftInputUtil
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * ARouter path under which this activity is reached by navigation.
 */
@Route(path = "/broadcast/makingFriends")
class MakingFriendsActivity : BaseActivity() {

    /**
     * Only one countdown runs at a time; startCountDown cancels the previous one before replacing
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Assigned by MakingFriendsActivity_vmBinding.bind through createVm, so it must not be read
     * before that runs.
     */
    @vm lateinit var makingFriendsVm: MakingFriendsVm


    /**
     * Message type strings passed to publishMessage: plain chat or paid headline.
     */
    companion object {
        // 聊天
        const val TYPE_CHAT = "0"

        // 头条
        const val TYPE_HEADLINE = "1"
    }

    /**
     * Registered once in initViewData and unregistered in onDestroy.
     */
    private val imActionMsgListener : ImActionMsgListener = ImActionMsgListener()

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_making_friends
    }

    /**
     * Fragment order must match the title order passed to bindViewPager: index 0 is the
     * making-friends broadcast, index 1 is the gift broadcast.
     */
    private fun initTabs() {

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(MakingFriendsBroadcastFragment())
        fragmentList.add(GiftBroadcastFragment())

        val viewPagerAdapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }
            }

        val vpContent: ViewPager = findViewById(R.id.content_vp)
        vpContent.adapter = viewPagerAdapter
        val tabTitle: MyTabLayout = findViewById(R.id.title_tab)
        // The tab titles are bound by position to the same ViewPager that received the adapter.
        tabTitle.bindViewPager(listOf("交友广播", "礼物广播"), findViewById(R.id.content_vp))

    }

    private fun startCountDown() {
        // Still inside the send interval: count down on the send button until it may be used again
        val intervalTime = (System.currentTimeMillis() - IntervalTimeManager.lastTimestamp) < IntervalTimeManager.intervalCount * 1000
        // Example: with intervalCount 30 and 12000 ms elapsed since lastTimestamp, 12000 < 30000,
        // so an 18000 ms timer starts. If the interval has already passed, the button keeps its
        // current state.
        if (intervalTime ) {
            countDownTimer?.cancel()
            countDownTimer = object :
                CountDownTimer(IntervalTimeManager.lastTimestamp + IntervalTimeManager.intervalCount * 1000 - System.currentTimeMillis(), 1000L){
                // Restores the label, the enabled state and the gradient background once the
                // interval ends.
                override fun onFinish() {
                    findViewById<TextView>(R.id.send_btn)?.text = "发送"
                    findViewById<TextView>(R.id.send_btn)?.isEnabled = true
                    findViewById<TextView>(R.id.send_btn)?.background = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dp2px(16f).toFloat())
                        .setGradientColor(Color.parseColor("#4FAAFF"), Color.parseColor("#87D5FF"))
                        .setGradientAngle(-180).build()
                }

                // Integer division shows whole seconds left, e.g. 17999 ms shows 17. The button
                // stays disabled and grey on every tick.
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.send_btn)?.text = (millisUntilFinished / 1000).toString()
                    findViewById<TextView>(R.id.send_btn)?.isEnabled = false
                    findViewById<TextView>(R.id.send_btn)?.background = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dp2px(16f).toFloat())
                        .setSolidColor(Color.parseColor("#cccccc"))
                        .build()
                }

            }.also {
                it.start()
            }
        }
    }

    override fun initViewData() {
        super.initViewData()
        // Resumes a lock that is still running from an earlier visit, because
        // IntervalTimeManager's values outlive this activity.
        startCountDown()
        initTabs()
        // Guards against registering the same listener twice.
        if (!imActionMsgListener.registered) {
            imActionMsgListener.register()
            imActionMsgListener.groupId = EnvironmentConfig.getInstance().getDevelopBean().imBigGroupID
            monitorImAction()
        }
        findViewById<ImageView>(R.id.back_btn)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }

            })
        findViewById<TextView>(R.id.send_btn)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Sends the raw input text as a chat message. The box is cleared only when the
                    // lifecycle-bound callback fires.
                    makingFriendsVm.publishMessage(
                        TYPE_CHAT,
                        findViewById<InputEditText>(R.id.word_chat_btn).text.toString(),
                        LifeCircleCallBack<BaseBean>(lifecycle) {
                            clearInputBox()
                        }
                    )
                }

            })
        findViewById<ImageView>(R.id.rule_btn)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    ARouter.getInstance().build("/common/agreement")
                        .withInt("type", 2)
                        .navigation()
                }

            })

        findViewById<ImageView>(R.id.open_iv)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Headline messages need an active audio room session, so without one the
                    // toggle only shows a toast.
                    if (null == AudioRoomManager.roomSession) {
                        ToastUtil.showToast(this@MakingFriendsActivity, "在房间内才可以发送头条交友消息")
                        return
                    }
                    // Toggles the headline send option: a visible option is hidden and the arrow
                    // icon is flipped back.
                    if (findViewById<TextView>(R.id.send_top_msg_tv).visibility == View.VISIBLE) {
                        findViewById<TextView>(R.id.send_top_msg_tv).visibility = View.GONE
                        findViewById<ImageView>(R.id.open_iv).setImageResource(R.drawable.chatting_toutiao_up)
                        return
                    }
                    findViewById<TextView>(R.id.send_top_msg_tv).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.open_iv).setImageResource(R.drawable.chatting_toutiao_down)
                }

            })

        findViewById<TextView>(R.id.send_top_msg_tv)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Asks for confirmation first, showing the diamond cost from the environment
                    // config. A headline is published only on confirm.
                    CommonDialogBuild()
                        .setContext(this@MakingFriendsActivity)
                        .setMessage("本条交友消息需花费${ EnvironmentConfig.getInstance().getDevelopBean().headline_cost }钻石，是否发送？")
                        .setTitle("提示")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(object : CommonDialogListener() {
                            override fun onConfirm() {
                                makingFriendsVm.publishMessage(
                                    TYPE_HEADLINE,
                                    findViewById<InputEditText>(R.id.word_chat_btn).text.toString(),
                                    LifeCircleCallBack<BaseBean>(lifecycle) {
                                        clearInputBox()
                                    }
                                )
                            }
                        }).build().show()
                }

            })
        findViewById<InputEditText>(R.id.word_chat_btn)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // The keyboard send action publishes only while the send button is enabled, so
                    // it respects the same countdown lock.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (findViewById<TextView>(R.id.send_btn).isEnabled) {
                            makingFriendsVm.publishMessage(
                                TYPE_CHAT,
                                findViewById<InputEditText>(R.id.word_chat_btn).text.toString(),
                                LifeCircleCallBack<BaseBean>(lifecycle) {
                                    clearInputBox()
                                }
                            )
                        }
                        return false
                    }
                    return false
                }
            })
    }

    private fun monitorImAction() {
        // Full-service messages whose type string is "0", the same value as TYPE_CHAT, reset the
        // interval from the message and restart the countdown.
        imActionMsgListener.onAction(MsgType.FULL_SERVICE_MSG.value) { it: MsgBean ->
            if (it.msg!!.type.toString() == "0") {
                IntervalTimeManager.intervalCount = it.msg!!.intervalTime
                IntervalTimeManager.lastTimestamp = System.currentTimeMillis()
                startCountDown()
            }
        }
    }

    /**
     * Empties the input, drops its focus and hides the soft keyboard after a successful publish.
     */
    private fun clearInputBox() {
        findViewById<InputEditText>(R.id.word_chat_btn).setText("")
        findViewById<InputEditText>(R.id.word_chat_btn).clearFocus()
        SoftInputUtil.hideSoftInput(findViewById<InputEditText>(R.id.word_chat_btn))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops IM callbacks and timer ticks from touching this activity's views after it is
        // destroyed.
        imActionMsgListener.unregister()
        countDownTimer?.cancel()
    }

    /**
     * Nothing is observed here; results arrive through the callbacks passed to publishMessage.
     */
    override fun observeLiveData() {

    }
}
