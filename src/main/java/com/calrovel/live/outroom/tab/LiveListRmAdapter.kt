/*
 * Binds LiveModel rows for a grid the same way as the PK list for cover size, rank badge,
 * location, lock icon, PK tag and nickname. It adds a category tag coloured from a fixed drawable
 * table, plus a recharge icon. The recharge icon depends on the type field and on two global flags
 * in ConstantCacha. type is read on each bind, so a change shows only on rows bound after it.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha

class LiveListRmAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_remen, arrayListOf()) {

    /**
     * Read by convert and 0 by default; only the value 1 can show the recharge icon.
     */
    private var type : Int = 0

    fun setType(type : Int){
        this.type = type
    }
    /**
     * Writes the same field as setType.
     */
    fun setTypeIndex(type: Int){
        this.type = type
    }
    fun getType():Int{
        return type
    }



    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        val rvItemUserAvatar =
            holder.itemView.findViewById<FrameLayout>(R.id.flCover)
        val params = rvItemUserAvatar.layoutParams
        //图片允许的最大宽度
        val maxW1 = ScreenUtils.getScreenWidth(mContext) / 2 -ScreenUtils.dp2px(mContext,9f)
        params.width = maxW1
        params.height = (maxW1) / 3 * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
        GlideHelper.loadCoverImage(holder.getView<ImageView>(R.id.live_cover), item.cover)

        when (item.topPK) {
            1 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no1)
            }
            2 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no2)
            }
            3 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no3)
            }
            0 -> {
                holder.setGone(R.id.ivPKTop, false)
            }
        }

        // The recharge icon shows only on type 1 lists while isXBCharge is true and isReCharge is
        // false. Every other combination hides it.
        if (type==1&&ConstantCacha.isXBCharge&&!ConstantCacha.isReCharge){
            holder.getView<ImageView>(R.id.ivRecharge).visibility =View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.ivRecharge).visibility =View.GONE
        }

        if (item.lbs.address.isEmpty()) {
            holder.setText(R.id.strAddress,"未知")
        } else {
            holder.setText(R.id.strAddress,item.lbs.address)
        }

        // tag_type 0 means no tag. Values 1 to 10 pick homeIconColors[tag_type - 1], so tag_type 3
        // uses home_icon_color3; the array has no entry outside that range.
        if (item.tag_type !=0) {
            holder.setVisible(R.id.tvCoverTag, true)
            holder.setBackgroundRes(R.id.tvCoverTag, homeIconColors[item.tag_type-1])
            holder.setText(R.id.tvCoverTag,item.tag)
        } else {
            holder.setVisible(R.id.tvCoverTag, false)
        }

        if(item.room_password != null && item.room_password == "1") {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility= View.VISIBLE
        }else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility= View.GONE
        }
        holder.setText(R.id.nickname, item.host.username)

        val tvPKTag = holder.getView<ImageView>(R.id.tvPKTag)

        if (item.pk_uid != "0" && item.pk_uid !=""  ) {
            tvPKTag.visibility = View.VISIBLE
        } else {
            tvPKTag.visibility = View.GONE
        }


    }

    /**
     * Ten background drawables for the cover tag, indexed by tag_type - 1.
     */
    private val homeIconColors= arrayOf(
        R.drawable.home_icon_color1,
        R.drawable.home_icon_color2,
        R.drawable.home_icon_color3,
        R.drawable.home_icon_color4,
        R.drawable.home_icon_color5,
        R.drawable.home_icon_color6,
        R.drawable.home_icon_color7,
        R.drawable.home_icon_color8,
        R.drawable.home_icon_color9,
        R.drawable.home_icon_color10,
    )


}
