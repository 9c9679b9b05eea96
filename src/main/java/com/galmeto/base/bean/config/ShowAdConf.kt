/*
 * Carries three integer ad-display switches and makes them Parcelable, so they can be passed in an
 * Intent or Bundle.
 */
package com.galmeto.base.bean.config

import android.os.Parcel
import android.os.Parcelable

data class ShowAdConf(
        val isshow_adv: Int,//是否显示开屏广告 1:显示 0:不显示
        val isshow_adv_conf: Int,//是否显示广点通广告配置 1:显示 0:不显示
        val rate: Int//显示倍率 ==0或==3 是正常9：1
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would shift values between fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isshow_adv)
        parcel.writeInt(isshow_adv_conf)
        parcel.writeInt(rate)
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds only ints and no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowAdConf> {
        override fun createFromParcel(parcel: Parcel): ShowAdConf {
            return ShowAdConf(parcel)
        }

        override fun newArray(size: Int): Array<ShowAdConf?> {
            return arrayOfNulls(size)
        }
    }
}
