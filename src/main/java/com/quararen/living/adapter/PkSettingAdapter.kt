/*
 * Shows PkSettingData options as text rows. Each row's selected state follows isSelect, and the
 * text gets the "分钟" suffix only when type is 0.
 */
package com.quararen.living.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.PkSettingData
import com.quararen.living.R

class PkSettingAdapter(
    type: Int
) : BaseQuickAdapter<PkSettingData, BaseViewHolder>(
    R.layout.chatting_item_pk_setting,
    null
) {
    // type 0 shows the values as minutes
    private var type = type

    /**
     * Only rows bound after this call use the new type, so callers must refresh the list to
     * restyle rows already shown.
     */
    fun setType(type: Int) {
        this.type = type
    }

    fun getType(): Int {
        return type
    }


    override fun convert(helper: BaseViewHolder, item: PkSettingData) {
        helper.itemView.findViewById<TextView>(R.id.tv_pk_setting).text =
            if (type == 0) item.name + "分钟" else item.name

        helper.itemView.findViewById<TextView>(R.id.tv_pk_setting).isSelected = item.isSelect

    }

}
