package com.quararen.base.utils

import com.quararen.base.been.HatAddressBean

object HatUtils {
    private val addresses:ArrayList<HatAddressBean> by lazy { ArrayList<HatAddressBean>() }

    fun setAddresses(bean:List<HatAddressBean>){
        addresses.clear()
        this.addresses.addAll(bean)
    }

    /**
     * Returns the image of the last range that contains [value], or an empty string if none does.
     */
    fun getImageForValue(value:Long):String{
        if (addresses.isEmpty())
            return ""
        var image= ""
        if (value<1){
            return ""
        }
        // Both bounds are inclusive and later matches overwrite earlier ones, so ranges 1..10 then
        // 5..20 give value 7 the second image.
        addresses.forEach {
            if (value>=it.lower&&value<=it.upper){
                image = it.img
            }
        }
        return image
    }

}
