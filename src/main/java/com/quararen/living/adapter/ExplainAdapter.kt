/*
 * Fills each chest-detail row from an ExplainBean.ListBean: the grab image, the grab name, num as
 * the value text, and show_rate as a 概率 label ending in a percent sign.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ExplainBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_chest_detail.view.*

class ExplainAdapter(data:List<ExplainBean.ListBean>) : BaseQuickAdapter<ExplainBean.ListBean, BaseViewHolder>(R.layout.chatting_item_chest_detail,data) {

    override fun convert(helper: BaseViewHolder, item: ExplainBean.ListBean) {
        // 加载图片
        ImgUtil.loadImage(helper.itemView.context, item.grab_img,helper.itemView.iv_img)
        helper.setText(R.id.tv_gift_name,item.grab_name)
        helper.setText(R.id.tv_gift_value,item.num)
        helper.setText(R.id.tv_gift_probability,"概率："+item.show_rate+"%")

    }
}
