/*
 * Runs a hammer-based egg-smashing screen that sits inside a GoldEggNewDialog parent: the user
 * picks a silver or gold egg, buys hammers and smashes with 1, 10 or 100 hammers at a time.
 * Picking an egg type stores it in the file-level eggType and asks SmashEggVm for index data,
 * which observeLiveData turns into the price, hammer count, diamond balance and a banner of recent
 * wins. A smash first checks the hammer count, then sends the request and, in special mode, plays
 * an animated image and then an SVGA overlay alongside it. The result dialog opens only once both
 * the response and the animation have finished, using the dataLoaded and hasAnimation flags. The
 * canSmash flag blocks new smashes and the parent's page buttons until a result arrives or the
 * request fails.
 */
package com.quararen.living.fragment

import android.graphics.Color
import android.text.Html
import android.text.TextPaint
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.base.BaseFragment
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.GiftInfo
import com.quararen.base.config.DataConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.utils.DoubleClickUtil
import com.quararen.base.utils.GifLoadOneTimeGif
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.quararen.living.dialog.EggAwardDialog
import com.quararen.living.dialog.GoldEggNewDialog
import com.quararen.living.dialog.HammerBuyDialog
import com.quararen.living.view.TextBannerView
import java.net.MalformedURLException

// 0 银蛋，1 金蛋
private var eggType: Int = 0

/** The egg type chosen on the home page, which the rank, jackpot and rule pages ask for. */
internal fun smashEggRequestParam(): Int = eggType

/**
 * The file-level eggType outlives this fragment and is the value that smashEggRequestParam
 * returns, so other pages follow whichever egg was last picked here.
 */
class SmashEggHomeFragment : BaseFragment() {
    /**
     * Lazy, so the parser is built on its first decode, when requireContext() can succeed because
     * the fragment is attached.
     */
    private val svgaParser: SVGAParser by lazy {
        SVGAParser(requireContext())
    }
    @vm
    lateinit var smashEggVm: SmashEggVm

    /**
     * Egg price from the latest index response; it is handed to HammerBuyDialog.
     */
    private var price: Int = 0
    /**
     * Hammer count from the latest index response, checked against 1, 10 or 100 before each smash;
     * it changes only when fresh index data arrives.
     */
    private var swordNum: Int = 0
    /**
     * Mode of the current smash (0, 1 or 2), kept so the animation callbacks can pick the overlay
     * text and replay the same mode.
     */
    private var swordMode: Int = 0
    /**
     * Set to true by the SVGA onFinished callback and cleared when a special animation starts; it
     * is one half of the wait before the result is shown.
     */
    private var hasAnimation = false

    /**
     * Head frame from the index response, handed to HammerBuyDialog.
     */
    private var mHeadFrame = ""

    // mi
    private var mMiSpFlag = 1

    /**
     * Gifts won by the last smash; it is cleared and refilled on each success, and the same list
     * object is passed to EggAwardDialog.
     */
    private var tempEggRes: ArrayList<GiftInfo> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_smash_egg_home
    }

    override fun initViewData() {
        ImgUtil.loadGif(
            requireContext(),
            R.drawable.chatting_egg_home_bg,
            requireView().findViewById<SimpleDraweeView>(R.id.home_bg_sv),
            Int.MAX_VALUE
        )
        // These five page buttons call the parent dialog only while no smash is running; they cast
        // parentFragment, so the fragment must be hosted by a GoldEggNewDialog.
        requireView().findViewById<TextView>(R.id.record_iv).setOnClickListener {
            if (canSmash) {
                (parentFragment as GoldEggNewDialog).release()
            }
        }
        requireView().findViewById<ImageView>(R.id.rule_iv).setOnClickListener {
            if (canSmash) {
                (parentFragment as GoldEggNewDialog).show()
            }
        }
        requireView().findViewById<TextView>(R.id.rank_tv).setOnClickListener {
            if (canSmash) {
                (parentFragment as GoldEggNewDialog).open()
            }
        }
        requireView().findViewById<TextView>(R.id.prize_pool_iv).setOnClickListener {
            if (canSmash) {
                (parentFragment as GoldEggNewDialog).reset()
            }
        }
        requireView().findViewById<TextView>(R.id.recharge_tv).setOnClickListener {
            if (canSmash) {
                ARouter.getInstance().build("/app/pay").navigation()
            }
        }
        requireView().findViewById<TextView>(R.id.buy_tv).setOnClickListener {
            if (canSmash) {
                // The buy button always opens the purchase dialog with 100, while a shortage in
                // smash passes 1, 10 or 100 to match the mode.
                showHammerBuyDialog(100)
            }
        }

        // mi
        mMiSpFlag = if (DataConfig.isNotOpenSmashEggMsg()) {
            0
        } else {
            1
        }
        requireView().findViewById<ImageView>(R.id.mi_iv).isSelected =
            DataConfig.isNotOpenSmashEggMsg()
        // A click flips the stored setting and then flips the in-memory flag and the icon's
        // selected state to match, with a toast for each direction.
        requireView().findViewById<ImageView>(R.id.mi_iv).setOnClickListener {
            DataConfig.setNotOpenSmashEggMsg(
                !DataConfig.isNotOpenSmashEggMsg()
            )
            if (mMiSpFlag == 1) {
                mMiSpFlag = 0
                ToastUtil.showInfo(requireContext(), "中奖信息将不对外提示")
                it.isSelected = true
            } else {
                mMiSpFlag = 1
                ToastUtil.showInfo(requireContext(), "中奖信息将对外提示")
                it.isSelected = false
            }
        }

        // Changing egg type refetches the index for that type, so the hammer count and price shown
        // always belong to the checked egg.
        requireView().findViewById<RadioGroup>(R.id.egg_rg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.silver_egg_rb -> selectEggType(0)
                R.id.gold_egg_rb -> selectEggType(1)
            }
        }
        requireView().findViewById<TextView>(R.id.exchange_tv).setOnClickListener {
            if (canSmash) {
                (parentFragment as GoldEggNewDialog).hide()
            }
        }

        // 砸蛋
        requireView().findViewById<ImageView>(R.id.smash_one_bt).setOnClickListener {
            // Each smash button reads the special checkbox at click time, so that box decides
            // whether the animation plays.
            if (DoubleClickUtil.isNotDoubleClick()) {
                // 当前是一锤子
                smash(0, requireView().findViewById<CheckBox>(R.id.special_cb).isChecked)
            }
        }

        requireView().findViewById<ImageView>(R.id.smash_ten_bt).setOnClickListener {
            if (DoubleClickUtil.isNotDoubleClick()) {
                // 当前是十锤子
                smash(1, requireView().findViewById<CheckBox>(R.id.special_cb).isChecked)
            }
        }

        requireView().findViewById<ImageView>(R.id.smash_hundred_bt).setOnClickListener {
            if (DoubleClickUtil.isNotDoubleClick()) {
                // 当前是一百锤子
                smash(2, requireView().findViewById<CheckBox>(R.id.special_cb).isChecked)
            }
        }
        // Runs after the listeners are set, so the first index fetch always uses the silver egg.
        selectEggType(0)  // 默认选择银蛋
    }

    override fun observeLiveData() {
        // Observed with the fragment as owner, so updates keep coming to views while the fragment
        // is started.
        smashEggVm.eggIndexLiveData.observe(this, Observer { eggIndexBean ->
            price = eggIndexBean.price
            swordNum = eggIndexBean.hammer
            mHeadFrame = eggIndexBean.head_frame
            // The hammer label text depends on eggType when the data arrives, and the count is
            // shown in bold white.
            requireView().findViewById<TextView>(R.id.hammer_num_tv).text = Html.fromHtml(
                StringBuilder().append(
                    if (eggType == 1) "我的彩网" else "我的铁网"
                ).append("：")
                    .append("<font color='#ffffff'><b>").append(swordNum).append("</b></font>")
                    .toString()
            )
            requireView().findViewById<TextView>(R.id.diamond_tv).text =
                Html.fromHtml("我的钻石：" + "<font color='#ffffff'><b>" + eggIndexBean.balance + "</b></font>")
            // Pushes the balance into the shared user gift info so other screens see the same
            // diamond total.
            UserInfoManager.userGiftInfo.setAccountBalance(eggIndexBean.balance)
            val node = eggIndexBean.record
            // A null or empty record list leaves the banner as it was.
            if (!node.isNullOrEmpty()) {   // 历史
                val msg = node.asSequence().map {
                    ("恭喜" + it.nickname + "砸中了" + " <font color='#FDD110'><u> " + it.gift_name + "*" + it.gift_number + "</u></font>")
                }.toList()
                requireView().findViewById<TextBannerView>(R.id.egg_msg_tb)
                    .setData(msg, false)
            }
        })
    }

    /**
     * True while no smash is in flight; smash sets it false, and a result, a failure or a hammer
     * shortage sets it back to true.
     */
    private var canSmash = true

    /**
     * Opens the purchase dialog with the current head frame, egg type and price; a purchase
     * refetches the index so the hammer count and balance update.
     */
    private fun showHammerBuyDialog(mode: Int) {
        val dialog = HammerBuyDialog(
            mHeadFrame,
            eggType,
            price,
            mode,
            object : HammerBuyDialog.OnBuyHammer {
                override fun onBought(num: Int) {
                    ToastUtil.showInfo(context!!, "购买成功")
                    smashEggVm.fetchEggIndex(eggType)
                }
            })
        dialog.show(requireFragmentManager(), "")
    }

    /**
     * Stores the type for the whole file, then reloads the index; for example picking gold sets
     * eggType to 1 and calls fetchEggIndex(1).
     */
    private fun selectEggType(type: Int) {
        eggType = type
        smashEggVm.fetchEggIndex(eggType)
    }

    /**
     * Shows the outcome of a smash: it refreshes the index, allows smashing again and then either
     * gives a no-win toast or opens EggAwardDialog.
     */
    private fun showAwardResult(
        swordMode: Int,
        mInSp: Int,
        tempEggRes: java.util.ArrayList<GiftInfo>
    ) {
        smashEggVm.fetchEggIndex(eggType)
        canSmash = true
        // With no prizes there is no dialog, so the controls locked by the animation are restored
        // here directly.
        if (tempEggRes.isEmpty()) {
            ToastUtil.showInfo(requireContext(), "很遗憾没有中奖，再接再厉哦~")
            (parentFragment as DialogFragment).dialog?.setCanceledOnTouchOutside(true)
            view?.findViewById<RadioButton>(R.id.gold_egg_rb)?.isEnabled = true
            view?.findViewById<RadioButton>(R.id.silver_egg_rb)?.isEnabled = true
        } else {
            EggAwardDialog(
                requireContext(),
                tempEggRes,
                requireView().findViewById<CheckBox>(R.id.special_cb).isChecked,
                object : SmashAgainCallback {
                    // Smashing again reuses the mode of this smash and reads the special checkbox
                    // again, so the hammer check runs once more.
                    override fun onAgain() {
                        smash(
                            swordMode,
                            requireView().findViewById<CheckBox>(R.id.special_cb).isChecked
                        )
                    }

                    // Closing the award dialog restores outside-touch dismissal and the egg radio
                    // buttons that the animation disabled.
                    override fun dismiss() {
                        (parentFragment as DialogFragment).dialog?.setCanceledOnTouchOutside(true)
                        view?.findViewById<RadioButton>(R.id.gold_egg_rb)?.isEnabled = true
                        view?.findViewById<RadioButton>(R.id.silver_egg_rb)?.isEnabled =
                            true
                    }
                }).show()
            // When the flag is 1, each prize marked send == 1 is posted to the current room's IM
            // group as a WINNING_MSG with gift details; it expects an active room session with a
            // group id and room id.
            if (mInSp == 1) {
                tempEggRes.forEach {
                    if (it.send == 1) {
                        ImSender.sendGroupText(
                            AudioRoomManager.roomSession?.imGroupId!!,
                            MsgUtils.toJsonWithUser(
                                MsgType.WINNING_MSG,
                                AudioRoomManager.roomSession?.roomId!!,
                                "恭喜" + UserInfoManager.userInfo?.nickname + "在天天幸运瓶中获得了" + it.name + "（" + it.price + "钻）x" + it.number,
                                (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,
                                null,
                                null,
                                GiftItemBean().apply {
                                    this.id = 0
                                    this.giftNum = it.number.toString()
                                    this.animation = ""
                                    this.img = it.icon ?: ""
                                    this.price = it.price?.toInt() ?: 0
                                    this.name = it.name
                                }
                            ),
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Set once the smash response has been stored; together with hasAnimation it decides which
     * callback opens the result.
     */
    private var dataLoaded = false
    /**
     * Entry point for every smash: it returns at once while another smash is running, checks the
     * hammer count for the mode and only then runs the request.
     */
    private fun smash(swordMode: Int, special: Boolean) {
        if (!canSmash) return
        canSmash = false
        this.swordMode = swordMode
        // Runs the animation (if special) and the network call together; the result is shown by
        // whichever of the two finishes last.
        val action: () -> Unit = {
            if (special) {
                showSmashAnimation()
            }
            dataLoaded = false
            smashEggVm.smashEgg(
                eggType,
                swordMode,
                mMiSpFlag,
                LifeCircleCallBack(
                    lifecycle,
                    { result ->
                        tempEggRes.clear()
                        tempEggRes.addAll(result)
                        dataLoaded = true
                        // Example: with special checked, if the response comes before the
                        // animation ends, hasAnimation is false, so the result waits for
                        // onFinished; without special it shows at once.
                        if (hasAnimation || !special) {
                            showAwardResult(swordMode, mMiSpFlag, tempEggRes)
                        }
                    },
                    {
                        (parentFragment as DialogFragment).dialog?.setCanceledOnTouchOutside(true)
                        // On failure the controls are restored and canSmash is set back to true,
                        // so the user can try again.
                        view?.findViewById<RadioButton>(R.id.gold_egg_rb)?.isEnabled = true
                        view?.findViewById<RadioButton>(R.id.silver_egg_rb)?.isEnabled =
                            true
                        canSmash = true
                    })
            )
        }
        // Modes 0, 1 and 2 need 1, 10 and 100 hammers; for example 7 hammers with mode 1 gives a
        // warning and a purchase dialog for 10 and sends no request.
        when (swordMode) {
            0 -> if (swordNum < 1) {
                ToastUtil.showWarning(requireContext(), "锤子数量不足，请购买后继续")
                showHammerBuyDialog(1)
                canSmash = true
            } else {
                action.invoke()
            }
            1 -> if (swordNum < 10) {
                ToastUtil.showWarning(requireContext(), "锤子数量不足，请购买后继续")
                showHammerBuyDialog(10)
                canSmash = true
            } else {
                action.invoke()
            }
            2 -> if (swordNum < 100) {
                ToastUtil.showWarning(requireContext(), "锤子数量不足，请购买后继续")
                showHammerBuyDialog(100)
                canSmash = true
            } else {
                action.invoke()
            }
        }
    }

    /**
     * Locks the screen for the animation: the parent dialog cannot be dismissed by an outside
     * touch and the egg type cannot change until a result or an error restores them.
     */
    private fun showSmashAnimation() {
        hasAnimation = false
        (parentFragment as DialogFragment).dialog?.setCanceledOnTouchOutside(false)
        requireView().findViewById<RadioButton>(R.id.gold_egg_rb)?.isEnabled = false
        requireView().findViewById<RadioButton>(R.id.silver_egg_rb)?.isEnabled = false
        requireView().findViewById<FrameLayout>(R.id.smash_egg_layout)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.smash_egg_sv)?.visibility = View.VISIBLE

        // The animated image plays once, and its end starts the SVGA overlay; the image resource
        // depends on eggType.
        ImgUtil.loadAnimatedImage(
            requireContext(),
            if (eggType == 1) R.drawable.chatting_smash_egg_special_effects else R.drawable.chatting_smash_silver_egg_special_effects,
            requireView().findViewById<SimpleDraweeView>(R.id.smash_egg_sv),
            1,
            object : GifLoadOneTimeGif.GifListener {

                override fun onAnimationEnd() {
                    playGoldLight(
                        eggType,
                        when (swordMode) {
                            // The overlay text follows the mode stored by smash; for example mode
                            // 1 shows "数量*10".
                            2 -> "数量*100"
                            1 -> "数量*10"
                            0 -> "数量*1"
                            else -> "数量*0"
                        }
                    )
                }

            }
        )
    }

    /**
     * Plays the SVGA overlay that ends the animation and writes the quantity text into it; its
     * onFinished is the other half of the wait for the result.
     */
    private fun playGoldLight(type: Int, words: String) {
        requireView().findViewById<SVGAImageView>(R.id.gold_light_iv)
            .setCallback(object : SVGACallback {
                override fun onRepeat() {
                    // Stops at the first repeat, so the overlay does not loop.
                    requireView().findViewById<SVGAImageView>(R.id.gold_light_iv).stopAnimation()
                }

                override fun onFinished() {
                    requireView().findViewById<FrameLayout>(R.id.smash_egg_layout)?.visibility =
                        View.GONE
                    (requireView().findViewById<SVGAImageView>(R.id.gold_light_iv)).clearAnimation()
                    // Marks the animation as done, then opens the result only if the response has
                    // already been stored; otherwise the smash success callback opens it.
                    hasAnimation = true
                    if (dataLoaded)
                        showAwardResult(swordMode, mMiSpFlag, tempEggRes)
                }

                override fun onStep(frame: Int, percentage: Double) {
                }

                override fun onPause() {
                }

            })
        try {
            // The asset file name depends on the type argument, which is eggType, so gold and
            // silver each get their own overlay.
            svgaParser.decodeFromAssets(
                if (type == 1) "chatting_smash_egg_special_effects_after.svga" else "chatting_smash_silver_egg_special_effects_after.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val dynamicEntity = SVGADynamicEntity()

                        val mTextPaint = TextPaint()
                        // White bold text of size 28 is used for the quantity text, which replaces
                        // the image under the given key in the SVGA file.
                        mTextPaint.textSize = 28F
                        mTextPaint.isFakeBoldText = true
                        mTextPaint.setARGB(255, 255, 255, 255)
                        mTextPaint.color = Color.WHITE
                        mTextPaint.setShadowLayer(0F, 0F, 0F, Color.WHITE)
                        dynamicEntity.setDynamicText(words, mTextPaint, "img_286")

                        val drawable = SVGADrawable(videoItem, dynamicEntity)
                        requireView().findViewById<SVGAImageView>(R.id.gold_light_iv)
                            .setImageDrawable(drawable)
                        requireView().findViewById<SVGAImageView>(R.id.gold_light_iv).startAnimation()
                    }

                    override fun onError() {
                    }
                })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * Callback from EggAwardDialog: onAgain repeats the last smash mode and dismiss restores the
     * controls.
     */
    interface SmashAgainCallback {
        fun onAgain()
        fun dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
