/*
 * Shows a profile card for one audio-room member and routes the card's actions to a host-supplied
 * ClickListener, a view model or an in-app route. Binding happens in two passes. initViewData
 * fills the card from the UserInfo passed in, then asks RoomVm to load fresh info, and the
 * observer in observeLiveData swaps in the result and binds again. bindUserInfo sets which
 * controls are visible from the viewer's room role, read from AudioRoomManager, and from the
 * target's role. The update helpers then adjust labels and enablement from the target's mic and
 * speak state. Most buttons forward the current userInfo and then dismiss the card.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.noober.background.drawable.DrawableCreator
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.FollowBean
import com.quararen.base.been.UserInfo
import com.quararen.base.commonbz.UserVm
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.LevelView
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * Takes the user to show and the receiver of its action callbacks as constructor arguments and
 * keeps both in private fields; userInfo is later overwritten by the reloaded info.
 */
class UserCardDialog(mUserInfo: UserInfo, mCallback: ClickListener
) : BaseDialogFragment() {

    /**
     * Both view models are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException. initViewData, observeLiveData and the follow and
     * blacklist handlers all read them.
     */
    @vm
    lateinit var userVm: UserVm

    @vm
    lateinit var roomVm: RoomVm

    /**
     * Replaced on every emission from roomVm. The click handlers read this property at tap time,
     * so they act on the latest info, not on the info the dialog was built with.
     */
    private var userInfo = mUserInfo

    private var clickListener = mCallback

    /**
     * Text for the nickname label, set from the constructor info and again from each reload.
     */
    private var nickname:String? = ""

    private var avatar:String? = ""

    /**
     * A value of 1 makes bindUserInfo hide the ID row, report row, both room links and the age
     * label; any other value leaves those views as the rest of the bind set them.
     */
    private var mystery: Int = 0;

    /**
     * Implemented by the host screen. The dialog only forwards taps to it, mostly passing the
     * current userInfo, and carries out none of these actions itself.
     */
    interface ClickListener {

        fun reportUser(userInfo: UserInfo)

        fun banMic(userInfo: UserInfo)

        /**
         * The ban word button always calls this with type 1.
         */
        fun banWord(userInfo: UserInfo, type: Int)

        fun kickOut(userInfo: UserInfo)

        /**
         * Called only after a follow request returns, and only in a broadcasting-station room when
         * the shown user is the session's host. The argument is false when the response's
         * is_follow is 0 and true otherwise.
         */
        fun follow(isFollow: Boolean)

        fun sendGift(userInfo: UserInfo)

        fun addToBlacklist(userInfo: UserInfo)

        fun inviteToMic(userInfo: UserInfo)
    }

    /**
     * The layout must contain every view id that this class looks up through
     * requireView().findViewById.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.chatting_user_card
    }

    override fun initViewData() {
        // The mystery flag, nickname and avatar are first taken from the constructor's info. The
        // reloaded info from observeLiveData replaces userInfo, the mystery flag and the nickname,
        // but not the avatar field.
        mystery = userInfo.mystery;
        nickname = userInfo.nickname
        avatar = userInfo.avatar
        // Binding here shows the card at once from the passed info, before any reload has arrived.
        bindUserInfo()
        // The reply arrives through userInfoLiveData, which observeLiveData watches and which
        // triggers a second full bind; until then the card shows the constructor info.
        roomVm.loadUserInfo(userInfo.uid.toString())
    }

    private fun bindUserInfo() {
        // An empty nickname stops the whole bind. The default background stays visible and no
        // click listeners are attached until an info with a nickname arrives.
        if (userInfo.nickname.isEmpty()) {
            return
        }
        requireView().findViewById<View>(R.id.default_bg).visibility = View.GONE
        // Viewing oneself: UserInfoManager.uid is compared as a string, so the uid is converted
        // first. Both button rows and the report, blacklist, invite and gift buttons are hidden.
        if (userInfo.uid.toString() == UserInfoManager.uid) {
            requireView().findViewById<LinearLayout>(R.id.btn_layout_1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.btn_layout_2).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.report_user).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.addblack_user).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.send_gift).visibility = View.GONE
        } else {
            // When another user is shown, the room session must be a non-null ChatRoomInfo, or
            // this cast throws.
            val chatRoomInfo = AudioRoomManager.roomSession as ChatRoomInfo
            // Checked in order: super manager, room host, room manager, anyone else. The first
            // three show both rows plus invite and gift. A room manager viewing a user whose
            // user_role is 2 gets the same reduced set as a plain viewer: the first row and gift
            // only.
            if (chatRoomInfo.ownInfo.super_manager == 1) {
                requireView().findViewById<LinearLayout>(R.id.btn_layout_1).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.btn_layout_2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.send_gift).visibility = View.VISIBLE
            } else if (AudioRoomManager.isRoomHost) {
                requireView().findViewById<LinearLayout>(R.id.btn_layout_1).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.btn_layout_2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.send_gift).visibility = View.VISIBLE
            } else if (AudioRoomManager.isRoomManager) {
                if (userInfo.user_role != 2) {
                    requireView().findViewById<LinearLayout>(R.id.btn_layout_1).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.btn_layout_2).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.send_gift).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.btn_layout_1).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.btn_layout_2).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.send_gift).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.btn_layout_1).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.btn_layout_2).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.send_gift).visibility = View.VISIBLE
            }
        }

        // These helpers run after the visibility block above and may override it. For example,
        // updateInviteButton hides the invite button in a broadcasting-station room when the
        // target is off the mic. A target counts as on the mic when its type is not 0.
        updateKickButton(AudioRoomManager.roleType, userInfo.user_role)

        updateInviteButton(AudioRoomManager.roleType, userInfo.user_role, userInfo.type != 0)

        updateMicButton(AudioRoomManager.roleType, userInfo.user_role, userInfo.type != 0,
            userInfo.status
        )


        // speak == 0 is passed as isBanned and selects the 禁言 label; any other speak value shows
        // 解除禁言.
        updateBanWordButton(AudioRoomManager.roleType, userInfo.user_role, userInfo.speak == 0)

        requireView().findViewById<TextView>(R.id.like_num_tv).text = "${userInfo.love}"

        requireView().findViewById<TextView>(R.id.user_fans).text = "粉丝：${userInfo.fans_number}"
        // With good_number_state 1, the ID shows good_number with a leading icon. Otherwise it
        // shows uid and passes resource 0, which clears any icon left from an earlier bind.
        requireView().findViewById<TextView>(R.id.user_id).text = "ID:${if (userInfo.good_number_state == 1) userInfo.good_number else userInfo.uid}"
        requireView().findViewById<TextView>(R.id.user_id).setCompoundDrawablesWithIntrinsicBounds(if (userInfo.good_number_state == 1) R.drawable.base_icon_liang else 0, 0, 0, 0)
        // The location label and its separator line are hidden or shown together, depending on
        // whether city is empty.
        if (userInfo.city.isEmpty()) {
            requireView().findViewById<TextView>(R.id.user_local).visibility = View.GONE
            requireView().findViewById<View>(R.id.line).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.user_local).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.line).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.user_local).text = userInfo.city
        }
        requireView().findViewById<TextView>(R.id.user_age).text = "${userInfo.age}"
        // INVISIBLE rather than GONE keeps the signature's space in the layout when it is null or
        // empty.
        requireView().findViewById<TextView>(R.id.user_sign).visibility = if (TextUtils.isEmpty(userInfo.signature)) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.user_sign).text = userInfo.signature
        // A null or empty medal hides the image; otherwise the image is loaded from that value.
        if (userInfo.medal != null) {
            if (userInfo.medal!!.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.medal_iv).visibility = View.VISIBLE
                ImgUtil.loadImage(requireContext(), userInfo.medal!!, requireView().findViewById<ImageView>(R.id.medal_iv))
            } else {
                requireView().findViewById<ImageView>(R.id.medal_iv).visibility = View.GONE
            }
        } else {
            requireView().findViewById<ImageView>(R.id.medal_iv).visibility = View.GONE
        }
        // A missing level object shows grade 0 rather than hiding the view; the same rule applies
        // to the charm level below.
        if (userInfo.wealth_level == null) {
            requireView().findViewById<LevelView>(R.id.wealth_level_iv).showWealthLevel(0, true)
        } else {
            requireView().findViewById<LevelView>(R.id.wealth_level_iv).showWealthLevel(userInfo.wealth_level!!.grade, true)
        }
        if (userInfo.charm_level == null) {
            requireView().findViewById<LevelView>(R.id.charm_level_iv).showCharmLevel(0, true)
        } else {
            requireView().findViewById<LevelView>(R.id.charm_level_iv).showCharmLevel(userInfo.charm_level!!.grade, true)
        }
        // gender 1 picks the male background and icon; every other value, including 0, picks the
        // female ones.
        requireView().findViewById<TextView>(R.id.user_age).setBackgroundResource(if (userInfo.gender == 1) R.drawable.base_sex_man_bg else R.drawable.base_sex_women_bg)
        requireView().findViewById<TextView>(R.id.user_age).setCompoundDrawablesWithIntrinsicBounds(if (userInfo.gender == 1) R.drawable.base_sex_man else R.drawable.base_sex_women, 0, 0, 0)
        // The local room link shows only when the target has a non-zero user_local_room_id and is
        // not the viewer.
        if (userInfo.user_local_room_id != 0 && userInfo.uid.toString() != UserInfoManager.uid) {
            requireView().findViewById<TextView>(R.id.user_local_room).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.user_local_room).visibility = View.GONE
        }
        // user_room shows for any non-zero user_room_id, including on the viewer's own card.
        if (userInfo.user_room_id == 0) {
            requireView().findViewById<TextView>(R.id.user_room).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.user_room).visibility = View.VISIBLE
        }

        // The home page shortcut shows only on the viewer's own card; visit_homepage opens the
        // same route.
        if (userInfo.uid.toString() == UserInfoManager.uid) {
            requireView().findViewById<TextView>(R.id.home_page_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.home_page_tv).visibility = View.GONE
        }

        // Mystery users hide their ID, report actions, rooms and age
        if (this.mystery == 1) {
            // This block must run after the room and age visibility settings above, so that hiding
            // wins. Of these views, only the two room links are set again on every bind; the ID
            // layout, report row and age label are only ever hidden here.
            requireView().findViewById<ConstraintLayout>(R.id.id_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.report_layout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.user_local_room).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.user_room).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.user_age).visibility = View.GONE
        }

        // The picture comes from userInfo.avatar, so a reload does change it even though the
        // avatar field keeps the constructor value.
        ImgUtil.loadAvatar(requireContext(), userInfo.avatar, requireView().findViewById<ImageView>(R.id.user_icon))
        requireView().findViewById<TextView>(R.id.user_nick).text = nickname
        // is_follow 1 shows the followed label and color; any other value shows the follow label.
        if (userInfo.is_follow == 1) {
            requireView().findViewById<TextView>(R.id.follow_someone).text = "已关注"
            requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#3EC4FF"))
        } else {
            requireView().findViewById<TextView>(R.id.follow_someone).text = "关注"
            requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#222222"))
        }
        // Listeners are set again on every bind. setOnClickListener replaces the previous one, so
        // each view has one handler at a time.
        requireView().findViewById<TextView>(R.id.send_gift).setOnClickListener {
            clickListener.sendGift(userInfo)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.follow_someone).setOnClickListener {
            // The request is always sent with true. The label and color are then taken from
            // is_follow in the returned FollowBean, not from the state before the tap. The
            // callback is given the dialog's lifecycle.
            userVm.addConcern(true, userInfo.uid.toString(),  LifeCircleCallBack<FollowBean>(
                lifecycle
            ) {
                if (it.is_follow == 0) {
                    requireView().findViewById<TextView>(R.id.follow_someone).text = "关注"
                    requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#222222"))
                    // The host is told of the change only in broadcasting-station rooms and only
                    // when the card belongs to the session's hostUid. A null session skips the
                    // notice, but the label still updates.
                    val roomSession = AudioRoomManager.roomSession
                    if (roomSession != null) {
                        if (roomSession.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                            if (userInfo.uid.toString() == AudioRoomManager.roomSession?.hostUid) {
                                clickListener.follow(false)
                            }
                        }
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.follow_someone).text = "已关注"
                    requireView().findViewById<TextView>(R.id.follow_someone).setTextColor(Color.parseColor("#3EC4FF"))
                    val roomSession = AudioRoomManager.roomSession
                    if (roomSession != null) {
                        if (roomSession.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                            if (userInfo.uid.toString() == AudioRoomManager.roomSession?.hostUid) {
                                clickListener.follow(true)
                            }
                        }
                    }
                }
            })
        }
        requireView().findViewById<TextView>(R.id.send_msg).setOnClickListener {
            // Opens the private chat route. The extra keys chatId, username and fromUserAvter must
            // match what the destination reads.
            ARouter.getInstance().build("/c2cmsg/chat").withString("chatId", userInfo.uid.toString())
                .withString("username", userInfo.nickname)
                .withString("fromUserAvter", userInfo.avatar)
                .navigation()
            dismiss()
        }
        // Same route and extras as the home_page_tv handler below.
        requireView().findViewById<TextView>(R.id.visit_homepage).setOnClickListener { v: View? ->
            ARouter.getInstance().build("/userCenter/userhomepage").withString(
                "user_id",
                userInfo.uid.toString()
            ).withString("user_name", userInfo.nickname).withString("user_face", userInfo.avatar).navigation()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.home_page_tv).setOnClickListener { v: View? ->
            ARouter.getInstance().build("/userCenter/userhomepage").withString(
                "user_id",
                userInfo.uid.toString()
            ).withString("user_name", userInfo.nickname).withString("user_face", userInfo.avatar).navigation()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.user_room).setOnClickListener {
            // Joins the target's room through the hot-list join path with true, then closes the
            // card.
            RoomJoinOpt.joinRoomFromHotList(requireContext(), "${userInfo.user_room_id}", true)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.user_local_room).setOnClickListener {
            // Unlike the other room link, this handler leaves the card open.
            RoomJoinOpt.joinRoom(requireContext(), "${userInfo.user_local_room_id}")
        }

        requireView().findViewById<TextView>(R.id.report_user).setOnClickListener {
            clickListener.reportUser(userInfo)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.addblack_user).setOnClickListener {
            // Blacklisting asks for confirmation first. The listener overrides only onConfirm, so
            // cancelling triggers nothing here.
            CommonDialogBuild().setContext(this.context).setMessage("拉黑后对方将不能与你私聊，进入你的房间，你可在房间设置黑名单中取消拉黑").setCancelText("取消")
                .setConfirmText("确定").setTitle("提示").setListener(object : CommonDialogListener() {
                    override fun onConfirm() {
                        // Runs only after the user confirms. It needs a non-null room session,
                        // because roomId is read with !!.
                        userVm.addBlack(AudioRoomManager.roomSession!!.roomId,userInfo.uid.toString())
                        dismiss()
                    }
                }).build().show()
        }
        requireView().findViewById<TextView>(R.id.invite_to_mic).setOnClickListener {
            clickListener.inviteToMic(userInfo)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.ban_user_mic).setOnClickListener {
            clickListener.banMic(userInfo)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.ban_user_word).setOnClickListener {
            clickListener.banWord(userInfo, 1)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.kick_out).setOnClickListener {
            clickListener.kickOut(userInfo)
            dismiss()
        }
    }

    override fun observeLiveData() {
        // Observed with the dialog as lifecycle owner. Each emission replaces userInfo, mystery
        // and nickname and rebinds the whole card, listeners included.
        roomVm.userInfoLiveData().observe(this) {
            userInfo = it
            mystery = it.mystery
            nickname = it.nickname
            bindUserInfo()
        }
    }

    /**
     * Does nothing when the viewer is a visitor. For other viewers, an on-mic target gets the 下麦
     * label with one gradient. An off-mic target gets 抱麦 with another gradient, and in a
     * broadcasting-station room the button is also hidden.
     */
    private fun updateInviteButton(roleType: RoleType, userRoleType: Int, isOnMai: Boolean) {
        when (roleType) {
            RoleType.type_room_visitor -> return
            else -> if (isOnMai) {
                requireView().findViewById<TextView>(R.id.invite_to_mic).text = "下麦"
                // The corner radius is 20dp converted to pixels, so the rounded shape keeps its
                // size across screen densities.
                val shape = DrawableCreator.Builder()
                    .setCornersRadius(DensityUtil.dp2px(20f).toFloat())
                    .setGradientColor(Color.parseColor("#E865FF"), Color.parseColor("#6B00C6"))
                    .setGradientAngle(-180)
                    .build()
                requireView().findViewById<TextView>(R.id.invite_to_mic).background = shape
            } else {
                if (AudioRoomManager.roomSession?.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                    requireView().findViewById<TextView>(R.id.invite_to_mic).visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.invite_to_mic).text = "抱麦"
                val shape = DrawableCreator.Builder()
                    .setCornersRadius(DensityUtil.dp2px(20f).toFloat())
                    .setGradientColor(Color.parseColor("#8149FF"), Color.parseColor("#342EFF"))
                    .setGradientAngle(-180)
                    .build()
                requireView().findViewById<TextView>(R.id.invite_to_mic).background = shape
            }
        }
    }

    /**
     * Only room owners and room managers change this button. For an owner, the button is enabled
     * for an on-mic target and greyed and disabled for an off-mic one. A manager viewing another
     * manager always gets it disabled. A manager viewing a visitor follows the owner rule. Any
     * other target role leaves the button as it was.
     */
    private fun updateMicButton(roleType: RoleType, userRoleType: Int, isOnMai: Boolean, muteArgs: Int) {
        when (roleType) {
            RoleType.type_room_owner -> if (!isOnMai) {
                requireView().findViewById<TextView>(R.id.ban_user_mic).isEnabled = false
                requireView().findViewById<TextView>(R.id.ban_user_mic).setTextColor(Color.parseColor("#999999"))
            } else {
                requireView().findViewById<TextView>(R.id.ban_user_mic).isEnabled = true
                requireView().findViewById<TextView>(R.id.ban_user_mic).setTextColor(Color.parseColor("#222222"))
                updateBanMicText(muteArgs)
            }
            RoleType.type_room_manager -> {
                if (userRoleType == RoleType.type_room_manager.value) {
                    requireView().findViewById<TextView>(R.id.ban_user_mic).setTextColor(Color.parseColor("#999999"))
                    requireView().findViewById<TextView>(R.id.ban_user_mic).isEnabled = false
                    return
                }
                if (userRoleType == RoleType.type_room_visitor.value) {
                    if (!isOnMai) {
                        requireView().findViewById<TextView>(R.id.ban_user_mic).isEnabled = false
                        requireView().findViewById<TextView>(R.id.ban_user_mic).setTextColor(Color.parseColor("#999999"))
                    } else {
                        requireView().findViewById<TextView>(R.id.ban_user_mic).isEnabled = true
                        requireView().findViewById<TextView>(R.id.ban_user_mic).setTextColor(Color.parseColor("#222222"))
                        updateBanMicText(muteArgs)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Only a manager viewing another manager gets the button greyed and disabled, and nothing here
     * enables it again. The label is set for every viewer.
     */
    private fun updateBanWordButton(roleType: RoleType, userRoleType: Int, isBanned: Boolean) {
        when (roleType) {
            RoleType.type_room_manager -> {
                if (userRoleType == RoleType.type_room_manager.value) {
                    requireView().findViewById<TextView>(R.id.ban_user_word).setTextColor(Color.parseColor("#999999"))
                    requireView().findViewById<TextView>(R.id.ban_user_word).isEnabled = false
                }
            }
            else -> {}
        }
        if (isBanned) {
            requireView().findViewById<TextView>(R.id.ban_user_word).text = "禁言"
        } else {
            requireView().findViewById<TextView>(R.id.ban_user_word).text = "解除禁言"
        }
    }

    /**
     * status 0 and 1 both give 禁麦, and 2 gives 解除禁麦; any other value leaves the text as it was.
     * This is called only on paths that also enable the button.
     */
    private fun updateBanMicText(muteArgs: Int) {
        when (muteArgs) {
            0 -> requireView().findViewById<TextView>(R.id.ban_user_mic).text = "禁麦"
            1 -> requireView().findViewById<TextView>(R.id.ban_user_mic).text = "禁麦"
            2 -> requireView().findViewById<TextView>(R.id.ban_user_mic).text = "解除禁麦"
        }
    }

    /**
     * Only a room manager viewing another room manager is affected: the kick button is greyed and
     * disabled. Every other pair of roles leaves it unchanged.
     */
    private fun updateKickButton(roleType: RoleType, userRoleType: Int) {
        when (roleType) {
            RoleType.type_room_manager -> {
                if (userRoleType == RoleType.type_room_manager.value) {
                    requireView().findViewById<TextView>(R.id.kick_out).setTextColor(Color.parseColor("#999999"))
                    requireView().findViewById<TextView>(R.id.kick_out).isEnabled = false
                    return
                }
            }
            else -> {}
        }
    }

    /**
     * Only defers to the base class; no listeners or observers are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
