/*
 * Shows one group of emoji in a four-column grid inside a parent dialog and sends a tapped emoji
 * to the current audio room's IM group. The list arrives as JSON in the fragment arguments through
 * newInstance and is parsed back in initViewData. For certain group and id pairs a random result
 * is stored on the bean before sending. After a send, the shared gate in EmojiManager blocks
 * further sends for three seconds and the parent dialog is dismissed.
 */
package com.quararen.emoji

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.BaseFragment
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.EmojiItemBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.utils.ToastUtil
import kotlinx.android.synthetic.main.chatting_fragment_emoji.*
import java.util.Random

class EmojiFragment : BaseFragment() {


    private lateinit var emojiList: List<EmojiItemBean>

    companion object {
        @JvmStatic
        fun newInstance(bean: List<EmojiItemBean>): EmojiFragment {
            val fragment = EmojiFragment()
            val bundle = Bundle()
            // The list is stored as a JSON string under "bean", which initViewData parses back
            // with the same key.
            bundle.putString("bean", Gson().toJson(bean))
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun observeLiveData() {
    }

    override fun getLayoutId() = R.layout.chatting_fragment_emoji

    override fun initViewData() {
        arguments?.let {
            val json = it.getString("bean")
            // emojiList is only assigned when arguments exist, so creating the fragment without
            // newInstance makes the next use of emojiList throw.
            emojiList = Gson().fromJson(json, object : TypeToken<List<EmojiItemBean>>() {}.type)
        }
        emoji_rv.layoutManager = GridLayoutManager(context, 4)
        val emojiAdapter = EmojiAdapter(emojiList.toMutableList())
        emojiAdapter.setOnItemClickListener { _, _, position ->
            if (EmojiManager.isSendAllowed) {
                if (emojiList[position].emoji_group_id == 1 && emojiList[position].emoji_id == 1) {
                    // The result is written onto the shared bean, so it travels with the sent
                    // message; nextInt(6) gives 0 to 5.
                    emojiList[position].emoji_result = Random().nextInt(6)
                } else if (emojiList[position].emoji_group_id == 1 && emojiList[position].emoji_id == 35) {
                    emojiList[position].emoji_result = Random().nextInt(10)
                } else if (emojiList[position].emoji_group_id == 4 && emojiList[position].emoji_id == 75) {
                    emojiList[position].emoji_result = Random().nextInt(2)
                } else if (emojiList[position].emoji_group_id == 4 && emojiList[position].emoji_id == 77) {
                    emojiList[position].emoji_result = Random().nextInt(8)
                } else if (emojiList[position].emoji_group_id == 4 && emojiList[position].emoji_id == 89) {
                    // three dice, each 1..6, joined into one number
                    emojiList[position].emoji_result = ((Random().nextInt(6) + 1).toString() + (Random().nextInt(6) + 1).toString() + (Random().nextInt(6) + 1).toString()).toInt()
                }
                // This requires an active room session with a group id; each !! throws if either
                // is null.
                ImSender.sendGroupText(AudioRoomManager.roomSession?.imGroupId!!, MsgUtils.toJsonWithUser(MsgType.EMOJI, AudioRoomManager.roomSession?.roomId!!, "", (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo, null, emojiList[position], null), null)
                // This closes the gate checked above, so taps within the next three seconds reach
                // the toast branch instead.
                EmojiManager.lockSendForTime()
                (parentFragment as DialogFragment).dismiss()
            } else {
                ToastUtil.showToast(requireContext(), "点太快了哦")
            }
        }
        emoji_rv.adapter = emojiAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
