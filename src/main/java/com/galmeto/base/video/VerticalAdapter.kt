/*
 * Makes a quick adapter present its list as an effectively endless sequence: positions wrap onto
 * the real data by modulo, so paging never reaches an end while data exists.
 */
package com.galmeto.base.video

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Adapter that repeats its data endlessly for vertical paging.
 */
abstract class VerticalAdapter<T> (res: Int) : BaseQuickAdapter<T, BaseViewHolder>(res,ArrayList()){

    override fun getItemCount(): Int {
        if (data.isEmpty()){
            return 0
        }
        return Integer.MAX_VALUE
    }

    override fun getItem(position: Int): T? {
        if (data.isEmpty()){
            return null
        }
        // Position 7 with 3 items maps to index 1.
        return data[position % data.size]
    }

    override fun getItemViewType(position: Int): Int {
        if (data.isEmpty()){
            return 0
        }
        return super.getItemViewType(position % data.size)
    }
}
