/*
 * Shows a bottom-sheet card for one room user and lets the viewer act on that user. initViewData
 * copies the uid and basic fields from the passed UserInfo and asks roomVm for the card; the
 * userCardLiveData observer stores each delivered UinfoModel and calls refreshViews, which fills
 * the views and wires the click handlers. The more button rebuilds the items list with setMore,
 * shows it in a DialogchangHeadImage picker and routes the chosen label through handleMenuAction
 * to roomVm. followState is shared by the follow button, addFollow and the follow observer, which
 * flips it after each result.
 */
package com.quararen.living.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UinfoModel
import com.quararen.base.been.UserInfo
import com.quararen.base.commonbz.ReportDialog
import com.quararen.base.commonbz.UserVm
import com.quararen.base.utils.ImgUtil
import com.quararen.c2cmsg.MsgC2cChatDialog
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.living.callback.AdapterItemCallBack
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.DrawableUtility
import com.galmeto.base.utils.WidgetBgUtils
import kotlinx.android.synthetic.main.dialog_personal_card_data.*

class PersonUserCardDialog(private val mUserInfo: UserInfo, private val mContext: Context) : BaseBottomDialog() {


    @vm
    lateinit var userVm: UserVm

    // Supplies the card, follow and dismiss LiveData and carries out every room action; it is
    // never assigned in this class, so it must be populated before initViewData runs, since that
    // method calls it first.
    @vm
    lateinit var roomVm: RoomVm

    private var mystery = 0
    private var nickname: String = ""
    private var avatar: String = ""
    private var followState: String = ""
    // String form of mUserInfo.uid, set in initViewData; comparing it with
    // UserInfoManager.getUserIdtoString() is how the card detects that the viewer opened their own
    // card.
    private var userId: String = ""

    // Assigned only by the userCardLiveData observer; refreshViews, setMore and handleMenuAction
    // read it, and the buttons that reach them are wired inside refreshViews, so they only act
    // after the first card has arrived.
    private lateinit var uinfoModel: UinfoModel

    // Called by the send-gift button; can be set directly or through setOnClickMoreListener.
    var clickMoreListener : PersonalClickMoreListener? = null

    interface PersonalClickMoreListener{
        fun onSend()
    }

    //更多按钮下的浮动框
    private val items: ArrayList<String> = ArrayList()

    // Runs on every card delivery; setOnClickListener replaces earlier handlers, so repeated
    // deliveries do not stack click actions.
    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        if (uinfoModel.newLabel == 1) {
            ivNewLab.visibility = View.VISIBLE
        }else{
            ivNewLab.visibility = View.GONE
        }
        if (uinfoModel.isnewviplabel == 1) {
            ivNewVipLab.visibility = View.VISIBLE
        }else{
            ivNewVipLab.visibility = View.GONE
        }
        // On the viewer's own card the option row and follow button are hidden and the wide
        // home-page button takes their place.
        if (userId == UserInfoManager.getUserIdtoString()) {
            llOptions.visibility = View.GONE
            btnFollow.visibility = View.GONE
            btnHomePageBig.visibility = View.VISIBLE
        } else {
            llOptions.visibility = View.VISIBLE
            btnFollow.visibility = View.VISIBLE
            btnHomePageBig.visibility = View.GONE
        }
        strName.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            if (uinfoModel.sex == "1") R.drawable.btn_icon_boy_n else R.drawable.btn_icon_girl_n, 0
        )
        ivFansLogo.setBackgroundResource(
            DrawableUtility.getCardFansLevelRes(
                uinfoModel.fans_level
            )
        )
        // When fans_level is 0 the name and level texts are not written, so they keep whatever
        // they held before.
        if (uinfoModel.fans_level != 0) {  //粉丝勋章图标
            tvFansName.text = uinfoModel.fans_name
            tvFansLevel.text = uinfoModel.fans_level.toString()
        }
        tvTopFanNum.text = "粉丝：${uinfoModel.fans}"
        tvCity.text = "城市：${uinfoModel.city}"
        tvSignature.text = uinfoModel.sign
        ImgUtil.loadHeadImage(requireContext(), uinfoModel.avatar, headImg)
        setVipLevel(uinfoModel.vip_level)
        if (uinfoModel.isgoddesslabel==1) {
            ivGoddessIcon.visibility = View.VISIBLE
        }else{
            ivGoddessIcon.visibility= View.GONE
        }
        // goodnum_type 1 to 4 picks the top1 to top4 background; any other non-zero value shows
        // the view with its existing background.
        if (uinfoModel.goodnum_type!=0){
            ivGoodNum.visibility = View.VISIBLE
            if (uinfoModel.goodnum_type==1){
                ivGoodNum.setBackgroundResource(R.drawable.grade_img_top1)
            }else if (uinfoModel.goodnum_type==2){
                ivGoodNum.setBackgroundResource(R.drawable.grade_img_top2)
            }else if (uinfoModel.goodnum_type==3){
                ivGoodNum.setBackgroundResource(R.drawable.grade_img_top3)
            }else if (uinfoModel.goodnum_type==4){
                ivGoodNum.setBackgroundResource(R.drawable.grade_img_top4)
            }
        }
        WidgetBgUtils.setBigLevelBg(
            rlUserLevel,
            tvLevelLogo,
            uinfoModel.level
        )
        strUserid.text = "ID:$userId"
        strName.text = uinfoModel.nickname

        //关注状态
        if (!uinfoModel.isMyconcern && userId != UserInfoManager.getUserIdtoString()) {
            // The viewer's own card falls into the else branch and gets "cancel", but the follow
            // button is hidden there.
            followState = "follow"
            btnFollow.text = "+关注"
            btnFollow.setTextColor(resources.getColor(R.color.color_D631FB))
        } else {
            followState = "cancel"
            btnFollow.text = "已关注"
            btnFollow.setTextColor(resources.getColor(R.color.color_333333))
        }

        // Gift-wall entries fill the slots right to left: entry 0 goes to slot 3, entry 1 to slot
        // 2, entry 2 to slot 1. With two entries, slots 3 and 2 show and slot 1 keeps its layout
        // visibility; entries past index 2 are not drawn, only counted in giftWallTotal.
        if (uinfoModel.giftWall.size > 0){  //默认显示1个
            ivGift3.visibility =  View.VISIBLE
            tvGiftWallNum3.visibility =  View.VISIBLE
            ImgUtil.loadImage(requireContext(), uinfoModel.giftWall[0].img, ivGift3)
            tvGiftWallNum3.text = "x" + uinfoModel.giftWall[0].num
        }
        if (uinfoModel.giftWall.size > 1){  //第二显示
            ivGift2.visibility =  View.VISIBLE
            tvGiftWallNum2.visibility =  View.VISIBLE
            ImgUtil.loadImage(requireContext(), uinfoModel.giftWall[1].img, ivGift2)
            tvGiftWallNum2.text = "x" + uinfoModel.giftWall[1].num
        }
        if (uinfoModel.giftWall.size > 2){  //弟三显示
            ivGift1.visibility =  View.VISIBLE
            tvGiftWallNum1.visibility =  View.VISIBLE
            ImgUtil.loadImage(requireContext(), uinfoModel.giftWall[2].img, ivGift1)
            tvGiftWallNum1.text = "x" + uinfoModel.giftWall[2].num
        }
        tvGiftWallTotalNum.text = "共点亮了${uinfoModel.giftWallTotal}款礼物"

        btnFollow.setOnClickListener {
            addFollow(followState)
        } //关注/取消关注
        //自己是房主或者管理员 并且不是自己
        if (AudioRoomManager.isRoomHost||AudioRoomManager.isRoomManager){
            // Only a room host or manager sees the more button, and never on their own card;
            // INVISIBLE keeps the button's space in the layout.
            btnMore_click.visibility = View.VISIBLE
            if (UserInfoManager.getUserIdtoString()==userId){   //更多按钮不显示
                btnMore_click.visibility = View.INVISIBLE
            }
        }else{
            btnMore_click.visibility = View.INVISIBLE
        }
        btnMore_click.setOnClickListener {
            // items is the list handed to the picker, so setMore must run first; rebuilding it on
            // every click keeps it in step with the latest uinfoModel.
            setMore()  //设置更多按钮的选择项目
            val dialogchangHeadImage = DialogchangHeadImage<String>()
            dialogchangHeadImage.show(context, object : AdapterItemCallBack {
                override fun onItemSelected(msg: String?) {
                    // Labels are matched by exact string against those setMore adds; "取消" reaches
                    // the else branch and does nothing.
                    when (msg) {
                        "加入黑名单" -> {
                            handleMenuAction("加入黑名单")
                        }
                        "踢出" -> {
                            handleMenuAction("踢出")
                        }
                        "解除禁言" -> {
                            handleMenuAction("解除禁言")
                        }
                        "下麦" -> {
                            handleMenuAction("下麦")
                        }
                        "解麦" -> {
                            handleMenuAction("解麦")
                        }
                        "禁麦" -> {
                            handleMenuAction("禁麦")
                        }
                        "抱麦" -> {
                            handleMenuAction("抱麦")
                        }
                        "禁言" -> {
                            handleMenuAction("禁言")
                        }
                        "举报" -> {
                            val reportDialog = ReportDialog(
                                requireContext(),
                                1,
                                object : ReportDialog.CallBack {
                                    override fun onReport(dialog: ReportDialog, which: Int) {
                                        // The picker position of the chosen report reason is sent
                                        // as a string.
                                        roomVm.reportUser(userId, "1", which.toString())
                                    }

                                    override fun onCancel(dialog: ReportDialog) {
                                    }
                                }
                            )
                            reportDialog.show()
                        }
                        else -> {
                        }
                    }
                }

            }, items)
        }
        btnHomePage.setOnClickListener {
            // Passes the target id under "userinfo" with intentData 1, then closes the card so it
            // does not stay over the new screen.
            val intent = Intent(activity, UserDetailActivity::class.java)
            val b = Bundle()
            // 把参数通过传递的Bundle类对象进行传递
            b.putInt("intentData", 1)
            b.putSerializable("userinfo",userId)
            intent.putExtras(b)
            startActivity(intent)
            dismiss()
        } //个人主页
        btnHomePageBig.setOnClickListener {
            val intent = Intent(activity, UserDetailActivity::class.java)
            val b = Bundle()
            // 把参数通过传递的Bundle类对象进行传递
            b.putInt("intentData", 1)
            b.putSerializable("userinfo",userId)
            intent.putExtras(b)
            startActivity(intent)
            dismiss()
        } //个人主页大
        btnPrivate.setOnClickListener {
            val chatC2cDialog = MsgC2cChatDialog()
            // Takes the name and avatar from the fetched card model rather than from the passed
            // UserInfo.
            chatC2cDialog.setChatInfo(userId, uinfoModel.nickname, uinfoModel.avatar)
            chatC2cDialog.show(getFragmentManager())
        }//私信
        btnSend.setOnClickListener {
            clickMoreListener?.onSend()
        }//送礼
    }

    fun setOnClickMoreListener(listener: PersonalClickMoreListener) {
        clickMoreListener = listener
    }

    /**
     * 加关注
     * @param string 标识（follow 加关，cancel 取关）
     * */
    private fun addFollow(string: String) {
        // Receives followState as it stood at click time; the follow observer then flips it.
        roomVm.followUser(string, userId)
    }

    /**
     * 房主与管理员对其余角色的操作
     * */
    private fun handleMenuAction(string: String?) {
        // Seat moves ("抱麦", "下麦") share changeMicSeat and mic locks ("禁麦", "解麦") share
        // changeMicStatus; no direction flag is passed here, so roomVm decides from the user it is
        // given. Speak state uses 1 to mute and 0 to unmute.
        when (string) {
            "加入黑名单" -> {
                roomVm.addToBlacklist(userId)
            }
            "抱麦" -> { //对台下用户操作
                roomVm.changeMicSeat(mUserInfo)
            }
            "禁麦" -> { //对麦上用户操作
                roomVm.changeMicStatus(uinfoModel.yy_type, mUserInfo)
            }
            "解麦" -> { //对禁麦用户操作
                roomVm.changeMicStatus(uinfoModel.yy_type, mUserInfo)
            }
            "下麦" -> {
                roomVm.changeMicSeat(mUserInfo)
            }
            "踢出" -> {
                roomVm.kickOut(userId) //移除用户
            }
            "禁言" -> {
                roomVm.changeSpeakState(userId, 1)
            }
            "解除禁言" -> {
                roomVm.changeSpeakState(userId, 0)
            }
        }
    }

    private fun setMore() {
        // items is a field reused on every click, so it is cleared before being refilled.
        items.clear()
        if (AudioRoomManager.isRoomHost || AudioRoomManager.isRoomManager) {
            // Whenever the viewer is a manager and the target's yy_is_manager is 1 or 2, the menu
            // is just ["取消"]; the early return keeps the final add from doubling it. A host who is
            // not a manager skips this check.
            if (AudioRoomManager.isRoomManager) {
                if (uinfoModel.yy_is_manager == 1) {
                    items.add("取消")
                    return
                } else if (uinfoModel.yy_is_manager == 2) {
                    items.add("取消")
                    return
                }
            }
            items.add("加入黑名单")  //将用户加入黑名单
            items.add("踢出")  //将用户移除房间
            // Any non-zero yy_type counts as on a seat and offers "下麦"; zero offers "抱麦".
            if (uinfoModel.yy_type != 0) {
                items.add("下麦")  //判断是否为麦上用户,麦序非零
            } else {
                items.add("抱麦")  //将用户抱上麦
            }

            if (uinfoModel.yy_speak != 0) {
                items.add("解除禁言") //是否为禁言状态，发言非零
            } else {
                items.add("禁言")  //将用户设为禁言状态
            }

            // Mic-lock options need yy_type above 0. Example: yy_type 3, yy_speak 0, yy_status 2
            // gives [加入黑名单, 踢出, 下麦, 禁言, 解麦, 取消].
            if (uinfoModel.yy_type > 0) {
                if (uinfoModel.yy_status != 2) {
                    items.add("禁麦") //是否为禁麦状态，禁麦标记2
                } else {
                    items.add("解麦")
                }
            }
        }
        // A viewer who is neither host nor manager gets just ["取消"].
        items.add("取消")
    }

    private fun setVipLevel(vip: String) {
        // vip_level is compared as text "1" to "5"; any other value falls to the not-activated
        // image.
        if (vip == "1") {
            iv_vip_logo.setImageResource(R.drawable.vip_img_big_1)
        } else if (vip == "2") {
            iv_vip_logo.setImageResource(R.drawable.vip_img_big_2)
        } else if (vip == "3") {
            iv_vip_logo.setImageResource(R.drawable.vip_img_big_3)
        } else if (vip == "4") {
            iv_vip_logo.setImageResource(R.drawable.vip_img_big_4)
        } else if (vip == "5") {
            iv_vip_logo.setImageResource(R.drawable.vip_img_big_5)
        } else {
            iv_vip_logo.setImageResource(R.drawable.vip_nonactivated_img_n)
        }
    }


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_personal_card_data
    }

    // Runs before any card data exists, so it only sets the level font and records the ids that
    // the request and later actions use.
    override fun initViewData() {
        //初始化字体样式
        val mFontFace = Typeface.createFromAsset(requireContext().assets, "DINCond-Bold.otf")
        tvLevelLogo.typeface = mFontFace
        mystery = mUserInfo.mystery
        nickname = mUserInfo.nickname
        avatar = mUserInfo.avatar
        userId = mUserInfo.uid.toString()
        //获取数据
        roomVm.requestUserCard(mUserInfo.uid.toString())
    }

    override fun observeLiveData() {
        // Each emission replaces uinfoModel and redraws the whole card.
        roomVm.userCardLiveData().observe(this, androidx.lifecycle.Observer {
            uinfoModel = it
            refreshViews()
        }
        )

        // The emitted value is ignored; the observer infers what happened from followState alone,
        // shows the matching toast and button state, and flips followState for the next click.
        roomVm.followLiveData.observe(this, androidx.lifecycle.Observer {
            if (followState=="follow"){
                followState = "cancel"
                uinfoModel.isMyconcern = false
                val actToast =
                    Toast.makeText(requireActivity(), "关注成功!", Toast.LENGTH_SHORT)
                actToast.show()
                btnFollow.text = "已关注"
                btnFollow.setTextColor(resources.getColor(R.color.color_333333))
            }else{
                followState = "follow"
                uinfoModel.isMyconcern = true
                val actToast =
                    Toast.makeText(requireActivity(), "已取消关注!", Toast.LENGTH_SHORT)
                actToast.show()
                btnFollow.text = "＋关注"
                btnFollow.setTextColor(resources.getColor(R.color.color_D631FB))
            }
        })

        // Any emission closes the card.
        roomVm.dismissLiveData().observe(this, androidx.lifecycle.Observer { dismiss() })
    }
}
