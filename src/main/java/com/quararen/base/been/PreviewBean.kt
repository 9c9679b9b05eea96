package com.quararen.base.been

import android.os.Parcel
import android.os.Parcelable

/**
 * An image or video to preview; it travels in the preview screen's intent and arguments.
 */
class PreviewBean() : Parcelable {
    var url: String = ""
    var type: Int = 0

    constructor(parcel: Parcel) : this() {
        url = parcel.readString() ?: ""
        type = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreviewBean> {
        override fun createFromParcel(parcel: Parcel): PreviewBean = PreviewBean(parcel)
        override fun newArray(size: Int): Array<PreviewBean?> = arrayOfNulls(size)
    }
}
