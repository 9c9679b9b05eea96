/*
 * Fills a privilege panel with either noble or guard texts and icons, chosen by the type argument
 * set in newInstance. Both branches rewrite the same four text views (title, medal, gift, moods)
 * and the open button. They differ only in strings, top icons and the route the button opens. The
 * button expects this fragment to sit inside a DialogFragment, which it dismisses after
 * navigating.
 */
package com.quararen.living.fragment

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.BaseFragment
import com.quararen.living.R

/**
 * 贵族特权
 */
class PrivilegeFragment : BaseFragment() {

    companion object {
        //贵族 守护团
        const val TYPE_NOBLE = 0
        const val TYPE_GUARD = 1
        fun newInstance(type: Int) = PrivilegeFragment().apply {
            this.arguments = Bundle().apply { putInt("type", type) }
        }
    }

    /**
     * Defaults to noble, and any value other than TYPE_GUARD also shows the noble layout.
     */
    private var type = TYPE_NOBLE

    override fun getLayoutId(): Int = R.layout.chatting_fragment_privilege

    override fun observeLiveData() {
    }

    override fun initViewData() {
        // Bundle.getInt returns 0 for a missing key, so a missing type and missing arguments both
        // end up as TYPE_NOBLE.
        type = arguments?.getInt("type") ?: TYPE_NOBLE
        if (type == TYPE_GUARD) {
            requireView().findViewById<TextView>(R.id.title_tv).text = "守护团专属特权"
            requireView().findViewById<TextView>(R.id.medal_tv).apply {
                text = "专属勋章"
                // The zeros mean no drawable, so only the top icon is set, above the label.
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.chatting_icon_exclusive_medal,
                    0,
                    0
                )
            }
            requireView().findViewById<TextView>(R.id.gift_tv).apply {
                text = "专属礼物"
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.chatting_icon_exclusive_gift,
                    0,
                    0
                )
            }
            requireView().findViewById<TextView>(R.id.moods_tv).apply {
                text = "人气加成"
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.chatting_icon_moods_up,
                    0,
                    0
                )
            }
            requireView().findViewById<Button>(R.id.open_bt).run {
                text = "加入守护团"
                setOnClickListener {
                    // Passes the current audio room id as room_id; it is null when
                    // AudioRoomManager has no room session.
                    ARouter.getInstance().build("/guard/guard")
                        .withString("room_id", AudioRoomManager.roomSession?.roomId)
                        .navigation()
                    (parentFragment as DialogFragment).dismiss()
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.title_tv).text = "贵族专属特权"
            requireView().findViewById<TextView>(R.id.medal_tv).apply {
                text = "贵族勋章"
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.chatting_icon_noble_medal,
                    0,
                    0
                )
            }
            requireView().findViewById<TextView>(R.id.gift_tv).apply {
                text = "开通特效"
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.chatting_icon_noble_special,
                    0,
                    0
                )
            }
            requireView().findViewById<TextView>(R.id.moods_tv).apply {
                text = "贵族麦位"
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.chatting_icon_noble_mic,
                    0,
                    0
                )
            }
            requireView().findViewById<Button>(R.id.open_bt).run {
                text = "立即开通"
                setOnClickListener {
                    // The noble route carries no extras, unlike the guard route.
                    ARouter.getInstance().build("/userCenter/nobleCenter").navigation()
                    (parentFragment as DialogFragment).dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
