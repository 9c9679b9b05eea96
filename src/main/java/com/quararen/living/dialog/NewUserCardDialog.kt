/*
 * Shows a bottom-sheet profile card for one user in an audio room and offers actions on that user.
 * initViewData takes mystery, nickname and avatar from the constructor's UserInfo and binds the
 * card once. It then asks roomVm for a fresh profile, and observeLiveData swaps in each emitted
 * UserInfo and binds again. bindViews reads requireView, so it may only run while the dialog's
 * view exists. Gift, report and admin actions go back to the ClickListener, follow and block go
 * through userVm, and chat and homepage open ARouter routes before the card closes.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.FollowBean
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.commonbz.UserVm
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.base.weigdt.LevelView
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.living.adapter.GiftWallAdapter

/**
 * NewUserCardDialog 用户卡片对话框
 */
class NewUserCardDialog(
    mUserInfo: UserInfo,
    mCallback: ClickListener
) : BaseBottomDialog() {

    /**
     * Supplies loadUserInfo and the userInfoLiveData stream whose emissions replace userInfo and
     * trigger a rebind.
     */
    @vm
    lateinit var roomVm: RoomVm

    /**
     * Handles the follow call (addConcern) and the block call (addBlack); both are made from click
     * handlers inside bindViews.
     */
    @vm
    lateinit var userVm: UserVm

    /**
     * Starts as the constructor argument and is replaced by each userInfoLiveData value; click
     * handlers read this field when clicked, so they act on the most recently loaded profile.
     */
    private var userInfo: UserInfo = mUserInfo

    /**
     * Receives every action the card does not carry out itself, always with the current userInfo
     * where a user is passed.
     */
    private var clickListener: ClickListener = mCallback

    /**
     * Set only in initViewData; every bind shows this value in user_nick, so a reloaded profile
     * does not change the displayed nickname.
     */
    private var nickname: String = ""

    /**
     * Assigned in initViewData, while bindViews and the navigation extras read userInfo.avatar
     * directly.
     */
    private var avatar: String = ""

    /**
     * Copied once in initViewData; a value of 1 makes every bind hide the ID, report layout, both
     * room icons and age.
     */
    private var mystery: Int = 0

    // ── bindViews()：根据 userInfo 刷新卡片并绑定点击事件 ──
    private fun bindViews() {
        // An empty nickname returns before any view is touched, so the card keeps the previous
        // bind's content (or the layout defaults on first bind) and gets no click handlers.
        if (userInfo.nickname.length == 0) return

        // The numeric uid is compared as a string with UserInfoManager.uid; a match means the card
        // shows the viewer's own profile, so action buttons, report and block are hidden and only
        // the homepage entry remains.
        if (userInfo.uid.toString() == UserInfoManager.uid) {
            // 本人分支
            requireView().findViewById<LinearLayout>(R.id.btn_layout).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.report_user).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.addblack_user).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.home_page_tv).setVisibility(View.VISIBLE)
            requireView().findViewById<View>(R.id.line).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.send_gift).setVisibility(View.GONE)
        } else {
            // 他人分支
            requireView().findViewById<View>(R.id.line).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.home_page_tv).setVisibility(View.GONE)

            // The room session is cast to ChatRoomInfo without a check, so a missing session or
            // another session type makes this line throw before any other-user view is set.
            val ownInfo = (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo

            // Role checks run in priority order: super manager, then room host, then room manager.
            // The first two always show the more-operations entry (other_tv) along with buttons
            // and gift. Branches that do not grant it leave other_tv's visibility untouched.
            if (ownInfo.super_manager == 1) {
                requireView().findViewById<LinearLayout>(R.id.btn_layout).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.other_tv).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.send_gift).setVisibility(View.VISIBLE)
            } else if(AudioRoomManager.isRoomHost) {
                requireView().findViewById<LinearLayout>(R.id.btn_layout).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.other_tv).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.send_gift).setVisibility(View.VISIBLE)
            }
            else{
                if(AudioRoomManager.isRoomManager){
                    
                    // A room manager gets the more-operations entry only when the target's
                    // user_role is not 2; for role 2 only the button row and gift are shown.
                    if(userInfo.user_role != 2){
                        requireView().findViewById<LinearLayout>(R.id.btn_layout).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.other_tv).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.send_gift).setVisibility(View.VISIBLE)
                    }
                    else{
                        requireView().findViewById<LinearLayout>(R.id.btn_layout).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.send_gift).setVisibility(View.VISIBLE)
                    }
                }else{
                    requireView().findViewById<LinearLayout>(R.id.btn_layout).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.send_gift).setVisibility(View.VISIBLE)
                }


            }
        }

        // Only a SingleUserInfo carries gift count, medal label and gift wall; for any other
        // UserInfo this whole section is skipped and those views keep their previous state.
        val singleUserInfo = userInfo as? SingleUserInfo

        if (singleUserInfo != null) {
            requireView().findViewById<TextView>(R.id.gift_num_tv)
                .setText("共点亮了${singleUserInfo.gift_num}款礼物")

            ImgUtil.loadImage(requireContext(), singleUserInfo.label_url, requireView().findViewById<ImageView>(R.id.gift_medal_iv))

            val giftRv = requireView().findViewById<RecyclerView>(R.id.gift_rv)
            // This is the user object's own list, so the placeholders added below become part of
            // that object's data.
            val wallList = singleUserInfo.gift_wall

            // 礼物墙为空时填充三个默认占位
            if (wallList.isEmpty()) {
                // Three placeholders, each with num 0 and a local drawable, are added only when
                // the list is empty. Rebinding the same object therefore does not add more,
                // because the list is no longer empty.
                wallList.add(singleUserInfo.GiftWall()
                    .also { it.num = 0; it.draRes = R.drawable.chatting_gift_wall_default_1 })
                wallList.add(singleUserInfo.GiftWall()
                    .also { it.num = 0; it.draRes = R.drawable.chatting_gift_wall_default_2 })
                wallList.add(singleUserInfo.GiftWall()
                    .also { it.num = 0; it.draRes = R.drawable.chatting_gift_wall_default_3 })
            }

            // GridLayoutManager(context, 1, 0, false) means one span with orientation 0
            // (horizontal), so the wall scrolls as a single row.
            giftRv.setAdapter(GiftWallAdapter(wallList))
            requireView().findViewById<RecyclerView>(R.id.gift_rv)
                .setLayoutManager(GridLayoutManager(getContext(), 1, 0, false))
        }

        requireView().findViewById<TextView>(R.id.like_num_tv).setText(userInfo.love.toString())
        requireView().findViewById<TextView>(R.id.user_fans).setText("粉丝：${userInfo.fans_number}")

// 显示用 ID：靓号优先，否则为 uid
        val uid = if (userInfo.good_number_state == 1)
            // With good_number_state 1 the special number is shown instead of the uid, e.g.
            // good_number 8888 gives "ID：8888"; any other state shows the uid.
            userInfo.good_number.toString()
        else
            userInfo.uid.toString()

        requireView().findViewById<TextView>(R.id.user_id)
            .setText("ID：${uid}")

// bindViews()：getGood_number_state() == 1时设置左侧图标，else设置0
        requireView().findViewById<TextView>(R.id.user_id)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (userInfo.good_number_state == 1) R.drawable.base_icon_liang else 0,
                0,
                0,
                0
            )
        // bindViews()：加载座位框
        ImgUtil.loadImageWithLimit(
            requireContext(),
            userInfo.seat_frame,
            requireView().findViewById<SimpleDraweeView>(R.id.user_seat_iv),
            Integer.MAX_VALUE
        )

// bindViews()：getCity().length() == 0时隐藏，else显示并设置city
            if (userInfo.city.length == 0) {
                requireView().findViewById<TextView>(R.id.user_local).setVisibility(View.GONE)
            } else {
                requireView().findViewById<TextView>(R.id.user_local).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.user_local).setText(userInfo.city)
            }
        // Age is shown as a plain number; its background and icon are set further down by gender.
        requireView().findViewById<TextView>(R.id.user_age).setText(userInfo.age.toString())
        requireView().findViewById<TextView>(R.id.user_sign).setText(userInfo.signature)
// ── bindViews()：medal，为空隐藏，else显示并加载 ──
        if (userInfo.medal.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.medal_iv).setVisibility(View.GONE)
        } else {
            requireView().findViewById<ImageView>(R.id.medal_iv).setVisibility(View.VISIBLE)
            // The medal was checked to be neither null nor empty just above, so the non-null
            // assertion matches that branch.
            ImgUtil.loadImage(requireContext(), userInfo.medal!!, requireView().findViewById<ImageView>(R.id.medal_iv))
        }
// ── bindViews()：wealth level，if (wealth_level == null) 默认0+true，else从level取grade ──
        if (userInfo.wealth_level == null) {
            // A missing wealth level is shown as grade 0 rather than hiding the view; charm level
            // below follows the same rule.
            requireView().findViewById<LevelView>(R.id.wealth_level_iv).showWealthLevel(0, true)
        } else {
            val grade = userInfo.wealth_level!!.grade
            requireView().findViewById<LevelView>(R.id.wealth_level_iv).showWealthLevel(grade, true)
        }
// ── bindViews()：charm level，if (charm_level == null) 默认0+true，else从level取grade ──
        if (userInfo.charm_level == null) {
            requireView().findViewById<LevelView>(R.id.charm_level_iv).showCharmLevel(0, true)
        } else {
            val grade = userInfo.charm_level!!.grade
            requireView().findViewById<LevelView>(R.id.charm_level_iv).showCharmLevel(grade, true)
        }
// ── bindViews()：gender==1 男，else 女：背景+图标 ──
        requireView().findViewById<TextView>(R.id.user_age)
            .setBackgroundResource(
                if (userInfo.gender == 1) R.drawable.base_sex_man_bg else R.drawable.base_sex_women_bg
            )
        // Only gender 1 gets the male background and icon; 0 or any other value gets the female
        // ones.
        requireView().findViewById<TextView>(R.id.user_age)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (userInfo.gender == 1) R.drawable.base_sex_man else R.drawable.base_sex_women, 0, 0, 0
            )
// ── bindViews()：user_local_room 可见性 ──
// 条件1：getUser_local_room_id() != 0 && !String.valueOf(getUid()).equals(UserInfoManager.uid)
// 两个条件都真才可见
        if (userInfo.user_local_room_id != 0 && userInfo.uid.toString() != UserInfoManager.uid) {
            // The local room icon requires both a non-zero room id and a card for someone else,
            // while user_room below only checks its id, so it can appear on the viewer's own card.
            requireView().findViewById<ImageView>(R.id.user_local_room).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ImageView>(R.id.user_local_room).setVisibility(View.GONE)
        }
// ── bindViews()：user_room 可见性 ──
// 条件：getUser_room_id() == 0 → GONE，else → VISIBLE
        if (userInfo.user_room_id == 0) {
            requireView().findViewById<ImageView>(R.id.user_room).setVisibility(View.GONE)
        } else {
            requireView().findViewById<ImageView>(R.id.user_room).setVisibility(View.VISIBLE)
        }

// ── bindViews()：mystery==1 时隐藏uid、report、local_room、user_room、age ──
        if (mystery == 1) {
            // This block runs after the ID, room icon and age visibility were set above, so for
            // mystery users it overrides those results on every bind.
            requireView().findViewById<TextView>(R.id.user_id).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.report_layout).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.user_local_room).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.user_room).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.user_age).setVisibility(View.GONE)
        }
// ── bindViews()：加载头像 ──
        ImgUtil.loadImageWithLimit(requireContext(), userInfo.avatar, requireView().findViewById<CircleImage>(R.id.user_icon))
// ── bindViews()：user_nick setText(nickname) ──
        requireView().findViewById<TextView>(R.id.user_nick).setText(nickname)
// ── bindViews()：is_follow() == 1 → 已关注 + 灰色 + 去drawable ──
        if (userInfo.is_follow == 1) {
            requireView().findViewById<TextView>(R.id.follow_someone).setText("已关注")
            requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<TextView>(R.id.follow_someone).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            requireView().findViewById<TextView>(R.id.follow_someone).setText("关注")
            requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#2B2B2B"))
            requireView().findViewById<TextView>(R.id.follow_someone).setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatting_icon_follow_add, 0, 0, 0)
        }
// ── bindViews()：send_gift 点击 → listener.onSendGift → dismiss ──
        requireView().findViewById<TextView>(R.id.send_gift)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener gets the current userInfo before the card closes; sending the
                    // gift itself is left to the listener.
                    clickListener.onSendGift(userInfo)
                    dismiss()
                }
            })

        // ── bindViews()：follow_someone 点击 → userVm.addConcern(true, uid, LifeCircleCallBack) ──
        requireView().findViewById<TextView>(R.id.follow_someone)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // addConcern is always called with true, and the label is decided by the
                    // is_follow value in the returned FollowBean, not by the state before the
                    // click. LifeCircleCallBack is given this dialog's lifecycle.
                    userVm.addConcern(true, userInfo.uid.toString(), LifeCircleCallBack<FollowBean>(lifecycle, { followBean ->
                        if (followBean.is_follow == 0) {
                            // ── is_follow == 0 → 未关注/取关 ──
                            requireView().findViewById<TextView>(R.id.follow_someone).setText("关注")
                            requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#2B2B2B"))
                            // roomType == 2 且为房主uid → listener.onFollowChanged(false)
                            val roomSession = AudioRoomManager.roomSession
                            // onFollowChanged is called only in a broadcasting-station room and
                            // only when this card's uid equals the session's hostUid; in other
                            // rooms the follow result changes only this button.
                            if (roomSession != null && roomSession.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                                val hostUid = AudioRoomManager.roomSession?.hostUid
                                if (userInfo.uid.toString() == hostUid) {
                                    clickListener.onFollowChanged(false)
                                }
                            }
                            // The add icon is put back because the followed state removes it.
                            requireView().findViewById<TextView>(R.id.follow_someone)
                                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatting_icon_follow_add, 0, 0, 0)
                        } else {
                            // ── is_follow != 0 → 已关注/关注成功 ──
                            requireView().findViewById<TextView>(R.id.follow_someone).setText("已关注")
                            requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#999999"))
                            // roomType == 2 且为房主uid → listener.onFollowChanged(true)
                            val roomSession = AudioRoomManager.roomSession
                            if (roomSession != null && roomSession.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                                val hostUid = AudioRoomManager.roomSession?.hostUid
                                if (userInfo.uid.toString() == hostUid) {
                                    clickListener.onFollowChanged(true)
                                }
                            }
                            requireView().findViewById<TextView>(R.id.follow_someone)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }))
                }
            })

// ── bindViews()：send_msg 点击 → ARouter 跳转 /c2cmsg/chat(chatId/username/fromUserAvter) → dismiss ──
        requireView().findViewById<TextView>(R.id.send_msg)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens a private chat with this user. The extra keys chatId, username and
                    // fromUserAvter are passed exactly as written, and the target reads its values
                    // by these keys.
                    ARouter.getInstance().build("/c2cmsg/chat")
                        .withString("chatId", userInfo.uid.toString())
                        .withString("username", userInfo.nickname)
                        .withString("fromUserAvter", userInfo.avatar)
                        .navigation()
                    dismiss()
                }
            })
// ── bindViews()：visit_homepage 点击 → ARouter 跳转 /userCenter/userhomepage(user_id/user_name/user_face) → dismiss ──
        requireView().findViewById<TextView>(R.id.visit_homepage)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // visit_homepage and home_page_tv open the same route with the same extras;
                    // home_page_tv is visible only on the viewer's own card.
                    ARouter.getInstance().build("/userCenter/userhomepage")
                        .withString("user_id", userInfo.uid.toString())
                        .withString("user_name", userInfo.nickname)
                        .withString("user_face", userInfo.avatar)
                        .navigation()
                    dismiss()
                }
            })
        // ── bindViews()：home_page_tv 点击 → ARouter 跳转 /userCenter/userhomepage(user_id/user_name/user_face) → dismiss ──
        requireView().findViewById<TextView>(R.id.home_page_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ARouter.getInstance().build("/userCenter/userhomepage")
                        .withString("user_id", userInfo.uid.toString())
                        .withString("user_name", userInfo.nickname)
                        .withString("user_face", userInfo.avatar)
                        .navigation()
                    dismiss()
                }
            })
        // ── bindViews()：user_room 点击 → RoomJoinOpt.joinRoomFromHotList(requireContext(), roomId, true) → dismiss ──
        requireView().findViewById<ImageView>(R.id.user_room)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // user_room joins through joinRoomFromHotList with true and then closes the
                    // card. user_local_room below uses joinRoom and leaves the card open.
                    RoomJoinOpt.joinRoomFromHotList(
                        requireContext(),
                        userInfo.user_room_id.toString(),
                        true
                    )
                    dismiss()
                }
            })
        // ── bindViews()：user_local_room 点击 → RoomJoinOpt.joinRoom(requireContext(), user_local_room_id) ──
        requireView().findViewById<ImageView>(R.id.user_local_room)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Unlike the other navigation handlers, this one does not call dismiss, so the
                    // card stays open after the join request.
                    RoomJoinOpt.joinRoom(
                        requireContext(),
                        userInfo.user_local_room_id.toString()
                    )
                }
            })
        // ── bindViews()：report_user 点击 → listener.onReportUser(userInfo) → dismiss ──
        requireView().findViewById<TextView>(R.id.report_user)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Reporting is left to the listener, which gets the current userInfo; the card
                    // closes right after.
                    clickListener.onReportUser(userInfo)
                    dismiss()
                }
            })

// ── bindViews()：addblack_user 点击 → 确认弹窗，确认后 userVm.addBlack(roomId, userUid) → dismiss ──
        requireView().findViewById<TextView>(R.id.addblack_user)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Blocking is not immediate: a confirmation dialog is shown first, and only
                    // its confirm callback calls addBlack.
                    CommonDialogBuild()
                        .setContext(getContext())
                        .setMessage("拉黑后对方将不能与你私聊，进入你的房间，你可在房间设置黑名单中取消拉黑")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setTitle("提示").setListener(object : CommonDialogListener() {
                                                    override fun onConfirm() {
                                                        // addBlack takes the current room's id and the
                                                        // target uid. The non-null assertion throws if the
                                                        // room session is gone when confirm is pressed.
                                                        userVm.addBlack(AudioRoomManager.roomSession!!.roomId, userInfo.uid.toString())
                                                        dismiss()
                                                    }
                                                })
                        .build()
                        .show()
                }
            })
        // ── bindViews()：other_tv 点击 → UserMoreOperateDialog(userInfo, OnUserMoreOperateListener) → show(childFragmentManager) ──
        requireView().findViewById<TextView>(R.id.other_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                   // The operation codes map as follows: 1 set manager, 2 ban mic, 3 set room role
                   // with role 1, 4 kick. Any other code calls no listener method, but the card is
                   // still dismissed.
                   val userMoreOperateDialog= UserMoreOperateDialog(userInfo, object : UserMoreOperateDialog.OnUserMoreOperateListener{
                        override fun onOperate(which: Int) {
                            when(which){
                                1->clickListener.onSetManager(userInfo);
                                2->clickListener.onBanMic(userInfo);
                                3->clickListener.onSetRoomRole(userInfo,1);
                                4->clickListener.onKickFromRoom(userInfo);
                            }

                            dismiss()
                        }

                    })
                    // The menu is shown with this dialog's childFragmentManager, so it is attached
                    // to the card rather than to the hosting activity.
                    userMoreOperateDialog.show(childFragmentManager)
                }
            })


    }

    // ── getViewLayoutId() ────────────────────────────────────────
    override fun getViewLayoutId(): Int = R.layout.chatting_new_user_card

    // ── initViewData() ───────────────────────────────────────────
    override fun initViewData() {
        // These copies must be set before bindViews, which reads mystery and nickname from the
        // fields rather than from userInfo.
        mystery = userInfo.mystery
        nickname = userInfo.nickname
        avatar = userInfo.avatar

        // The first bind shows the data passed in right away; the loadUserInfo result arrives
        // later through observeLiveData and triggers a second bind.
        bindViews()
        // 请求最新的用户资料，结果在 observeLiveData 中刷新卡片
        roomVm.loadUserInfo(userInfo.uid.toString())
    }
    // ── observeLiveData() ────────────────────────────────────────
    override fun observeLiveData() {
        // The dialog is the lifecycle owner of this observer. Each emission replaces userInfo and
        // reruns bindViews, which sets every click listener again; setOnClickListener replaces the
        // old handler, so handlers never pile up.
        roomVm.userInfoLiveData().observe(this) { userInfo ->
            this.userInfo = userInfo
            bindViews()
        }
    }

    // ── onDestroyView() ─────────────────────────────────────────
    override fun onDestroyView() {
        // Only the base teardown runs; no views or observers are released here.
        super.onDestroyView()

    }

    // ── ClickListener 接口 ───────────────────────────────────────
    interface ClickListener {
        fun onSetManager(userInfo: UserInfo)
        fun onBanMic(userInfo: UserInfo)
        fun onSetMute(userInfo: UserInfo)
        /**
         * This dialog only ever passes role 1, from operation code 3 of the more-operations menu.
         */
        fun onSetRoomRole(userInfo: UserInfo, role: Int)
        fun onKickFromRoom(userInfo: UserInfo)
        /**
         * Called only for the host of a broadcasting-station room, with true when the returned
         * is_follow is non-zero and false when it is 0.
         */
        fun onFollowChanged(isFollow: Boolean)
        fun onSendGift(userInfo: UserInfo)
        fun onReportUser(userInfo: UserInfo)
    }
}
