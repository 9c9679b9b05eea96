/*
 * Binds search results into rows with a level badge, a follow or go-to-room button, and a
 * private-room icon. Taps on the buttons and the avatar are passed to the SearchListenr given to
 * the constructor. Each bind sets new click listeners that capture that row's model, so a callback
 * gets the tapped row's data. updateFollow writes the new follow state into a model and rebinds
 * every row, and the rebind restyles each button from isFollow.
 */
package com.calrovel.live.outroom.search

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.widget.RankLevelView

class SearchsAdapter(callBack: SearchListenr) : BaseQuickAdapter<SearchModel, BaseViewHolder>(R.layout.item_search, ArrayList()) {

    /**
     * This is overwritten on every bind, so it holds the row bound most recently, not one the user
     * selected.
     */
    private var currentModel: SearchModel? = null
    private var listener: SearchListenr? = null
    /**
     * This too is replaced on every bind and refers to the last holder bound.
     */
    private lateinit var holder: BaseViewHolder

    /**
     * The follow callback receives type "follow" or "cancel". The room callback receives the row's
     * uid as its roomId.
     */
    interface SearchListenr {
        fun onFollowClick(model: SearchModel, type: String)
        fun onGoRoomClick(roomId: String)
        fun onClickImage(uid: String)
    }

    init {
        this.listener = callBack
    }

    override fun convert(holder: BaseViewHolder, model: SearchModel) {
        this.holder = holder
        currentModel = model
        holder.setText(R.id.nickname, model.nickname)
        val avatar = model.avatar
        var tvFollow: TextView = holder.itemView.findViewById(R.id.btnFollow)
        GlideHelper.loadHeadImage(holder.getView<View>(com.galmeto.im.R.id.headImg) as ImageView, avatar)

        // A level of "0" hides the badge. Any other string is passed unchanged to RankLevelView.
        if (model.level == "0") {
            holder.setVisible(R.id.iv_treasure, false)
        } else {
            holder.setVisible(R.id.iv_treasure, true)
            this.holder.getView<RankLevelView>(R.id.iv_treasure).setLevel(model.level)
        }
        // When is_yy is 1 the go-room button replaces the follow button. The same flag also stops
        // avatar taps from reaching the listener.
        if (model.is_yy == 1) {
            holder.setVisible(R.id.btnFollow, false)
            holder.setVisible(R.id.btnGoRoom, true)
        } else {
            holder.setVisible(R.id.btnFollow, true)
            holder.setVisible(R.id.btnGoRoom, false)
        }

        // The label set here is what the follow click handler reads later to decide which action
        // to report.
        if (!model.isFollow()) {
            holder.setBackgroundRes(R.id.btnFollow, R.drawable.selector_home_attention)
            holder.setTextColor(R.id.btnFollow, Color.parseColor("#FFFFFF"))
            holder.setText(R.id.btnFollow, "关注")
        } else {
            holder.setBackgroundRes(R.id.btnFollow, R.drawable.selector_home_followed)
            holder.setTextColor(R.id.btnFollow, Color.parseColor("#FF8A8A8A"))
            holder.setText(R.id.btnFollow, "已关注")
        }
        // The icon shows only for a non-null avroom whose room_password is exactly "1".
        if (model.avroom!=null&&model.avroom.room_password!=null&&model.avroom.room_password=="1"){
           holder.itemView.findViewById<ImageView>(R.id.iv_private_room).visibility=View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_private_room).visibility=View.GONE
        }
        holder.setOnClickListener(R.id.btnFollow, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The action comes from the button's current label, not from the model. The texts
                // here and in the isFollow branch must therefore stay identical.
                if (tvFollow.text.toString() == "已关注") {
                    if (listener != null) listener!!.onFollowClick(model, "cancel")
                } else {
                    if (listener != null) listener!!.onFollowClick(model, "follow")
                }
            }
        })
        holder.setOnClickListener(R.id.btnGoRoom, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The row's uid is passed as the room id.
                if (listener != null) listener!!.onGoRoomClick(model.uid)
            }
        })
        holder.setOnClickListener(R.id.headImg, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null&&model.is_yy!=1) listener!!.onClickImage(model.uid)
            }
        })
    }

    fun updateFollow(model: SearchModel, type: String) {
        // Any type other than "cancel" counts as following. For example, "follow" leads to
        // setFollow(true) and "cancel" to setFollow(false).
        model.setFollow(!type.equals("cancel"))
        // The model's position is not looked up, so every row is rebound. The rebind restyles the
        // follow button from the updated isFollow.
        notifyDataSetChanged()
    }
}
