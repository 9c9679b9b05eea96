/*
 * Binds each MangerModel row into a list item: the nickname, a colored " ID " label joined to the
 * uid, a colored label from the add_time string followed by the formatted join time, and the
 * avatar loaded through GlideHelper. Tapping a row's follow button passes that row's uid to the
 * FollowStateListenr given at construction. The adapter itself never removes the row; the listener
 * decides what happens.
 */
package com.calrovel.live.outroom.manager

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.MangerModel

/**
 * The callback is copied into a nullable field in init, so click handlers call it through a safe
 * call.
 */
class MineManagerAdapter(callBack: FollowStateListenr) : BaseQuickAdapter<MangerModel, BaseViewHolder>(R.layout.item_nowords_manager, ArrayList()) {
    private var listener: FollowStateListenr? = null

    init {
        listener = callBack
    }

    override fun convert(helper: BaseViewHolder, item: MangerModel) {
        val name = helper.itemView.findViewById<TextView>(R.id.nickname)
        name.text = item.nickname
        val uid = helper.itemView.findViewById<TextView>(R.id.userId)
        var idColor = ContextCompat.getColor(mContext,R.color.font_b)
        val id = "<font color='$idColor'> ID </font>"
        // The parsed markup keeps its spans, so the " ID " label shows in color, followed by the uid.
        var idString: CharSequence = Html.fromHtml(id)
        uid.text = TextUtils.concat(idString, item.uid)
        val dateTime = Utility.formatDate(item.join_time.toLong())
        //添加时间：
        var addTime = mContext.getString(R.string.add_time)
        val color = ContextCompat.getColor(mContext,R.color.color_929292)
        // add_time is used as a format string, with the color int filled into its placeholder;
        // the parsed markup keeps its color spans.
        val dateString = String.format(addTime,color)
        val html = Html.fromHtml(dateString)
        // idString is reused here for the date text; the ID text was already set on uid above, so
        // overwriting it is harmless.
        idString = TextUtils.concat(html, dateTime.toString())
        val num = helper.itemView.findViewById<TextView>(R.id.content)
        num.text = idString
        val icon = item.avatar
        val userIcon = helper.itemView.findViewById<ImageView>(R.id.headImg)
        GlideHelper.loadAvatar(userIcon, icon)
        //设置关注按钮
        val follow = helper.itemView.findViewById<TextView>(R.id.btnFollow)
        // A new listener is set on every bind, so a recycled view always reports the uid of the
        // item it currently shows.
        follow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.removeUser(item.uid)
            }
        })

    }

    /**
     * Implemented by MineManagerFragment, which turns the uid into a removal request.
     */
    interface FollowStateListenr {
        fun removeUser(uid: String)
    }


}
