/*
 * Shows the pictures or videos picked for a new post, plus an add tile. convert looks up the
 * item's position in data: when it is the last element and flagged isAdd, only the add button is
 * shown; otherwise the picture is loaded with ImageLoader. Video items swap the close button for a
 * play badge, and the close, add and picture views are registered as child click targets for the
 * adapter's listener.
 */
package com.calrovel.live.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.live.R
import com.calrovel.live.model.PublishPicBean

private const val MAX_PIC_COUNT = 9

class NewPushPicAdapter: BaseQuickAdapter<PublishPicBean, BaseViewHolder>(R.layout.item_publish_dynamic_pic, arrayListOf()) {



    override fun convert(viewHolder: BaseViewHolder, item: PublishPicBean) {
        // indexOf matches by equality and returns the first hit, so equal items all get the
        // position of the first one.
        val pos = data.indexOf(item)
        if (pos == data.size.minus(1) && data[pos].isAdd) {
            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.clPic).visibility = View.GONE
            viewHolder.itemView.findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
        } else {
            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.clPic).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
            ImageLoader.with(mContext).load(item.picPath).into(viewHolder.getView<ImageView>(R.id.ivPic))
        }
        if (item.isVideo){
            viewHolder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
            viewHolder.getView<ImageView>(R.id.ivClose).visibility = View.GONE
        }else{
            viewHolder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
            viewHolder.getView<ImageView>(R.id.ivClose).visibility = View.VISIBLE
        }
        viewHolder.addOnClickListener(R.id.ivClose)
        viewHolder.addOnClickListener(R.id.ivAdd)
        viewHolder.addOnClickListener(R.id.ivPic)
    }


}
