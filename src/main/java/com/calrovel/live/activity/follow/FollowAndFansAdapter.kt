/*
 * Binds follow and fan rows: each CpncernModel fills the nickname, avatar and sign, and a follow
 * button whose look depends on isFollow. Taps on that button go to the FollowListener given at
 * construction. The action sent is chosen from the button's current label, not from the model, so
 * the label shown when the user taps decides whether "follow" or "cancel" is sent.
 */
package com.calrovel.live.activity.follow

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.CpncernModel

public class FollowAndFansAdapter constructor(callBack:FollowListener)
    : BaseQuickAdapter<CpncernModel, BaseViewHolder>(R.layout.item_follew_or_fans, ArrayList()) {

    private var listener: FollowListener
    init {
        this.listener = callBack
    }

    override fun convert(helper: BaseViewHolder, item: CpncernModel?) {
        helper.itemView.findViewById<TextView>(R.id.nickname).text = item?.nickname
        GlideHelper.loadAvatar(helper.itemView.findViewById<ImageView>(R.id.headImg),item?.avatar)
        helper.itemView.findViewById<TextView>(R.id.content).text = item?.sign

        // The button is hidden first so that a recycled row does not keep a previous user's button
        // when isFollow is null. It is shown again only when isFollow is known.
        helper.setVisible(R.id.btnFollow,false)
        if (item?.isFollow != null) {
            helper.setVisible(R.id.btnFollow,true)
            if (item?.isFollow == false) {
                helper.setBackgroundRes(R.id.btnFollow,R.drawable.selector_home_attention)
                helper.setTextColor(R.id.btnFollow, Color.parseColor("#FFFFFF"))
                helper.setText(R.id.btnFollow,"关注")
            }else{
                helper.setBackgroundRes(R.id.btnFollow,R.drawable.selector_home_followed)
                helper.setTextColor(R.id.btnFollow,Color.parseColor("#8A8A8A"))
                helper.setText(R.id.btnFollow,"已关注")
            }
        }

        var followView = helper.itemView.findViewById<TextView>(R.id.btnFollow)
        helper.setOnClickListener(R.id.btnFollow, object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The action comes from the label now shown, so "已关注" sends "cancel" and any other
                // label sends "follow". helper.position is read at the moment of the tap.
                if (followView.text.toString() == "已关注") {
                    listener.setFollow(item?.uid,"cancel",helper.position)
                }else {
                    listener.setFollow(item?.uid,"follow",helper.position)
                }
            }
        })
    }

    /**
     * Receives the uid (null when item was null), the action string "follow" or "cancel", and the
     * row position from the click handler in convert.
     */
    interface FollowListener {
        fun setFollow(uid: String?,type: String,pos: Int)
    }
}
