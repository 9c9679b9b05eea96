/*
 * Carries a room's red packet limits, the user's diamonds and the open packets between screens as
 * a Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so any new field has to be added at the same place in both.
 */
package com.quararen.base.been.im

import android.os.Parcel
import android.os.Parcelable

/**
 * The red packet settings of a room (diamond and count limits of plain and lucky packets, the
 * notice price, whether a secret order is offered), the user's diamonds and the packets open now.
 */
class RedPacketBaseBean() : Parcelable {
    var minimum: Int = 0
    var maximum: Int = 0
    var lucky_minimum: Int = 0
    var lucky_maximum: Int = 0
    var min_count: Int = 0
    var max_count: Int = 0
    var realm_notice_price: Int = 0
    var recharge_residue: Long = 0
    var secret_order_status: Int = 0
    var collections: ArrayList<RedPacketBean> = ArrayList()

    constructor(parcel: Parcel) : this() {
        minimum = parcel.readInt()
        maximum = parcel.readInt()
        lucky_minimum = parcel.readInt()
        lucky_maximum = parcel.readInt()
        min_count = parcel.readInt()
        max_count = parcel.readInt()
        realm_notice_price = parcel.readInt()
        // recharge_residue is a Long, so it needs readLong; reading it as an Int would shift every
        // field after it.
        recharge_residue = parcel.readLong()
        secret_order_status = parcel.readInt()
        // Fills collections in place, building each packet with RedPacketBean.CREATOR, which
        // matches the writeTypedList below.
        parcel.readTypedList(collections, RedPacketBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minimum)
        parcel.writeInt(maximum)
        parcel.writeInt(lucky_minimum)
        parcel.writeInt(lucky_maximum)
        parcel.writeInt(min_count)
        parcel.writeInt(max_count)
        parcel.writeInt(realm_notice_price)
        parcel.writeLong(recharge_residue)
        parcel.writeInt(secret_order_status)
        // Writes the list size, then each packet through its own writeToParcel.
        parcel.writeTypedList(collections)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RedPacketBaseBean> {
        override fun createFromParcel(parcel: Parcel): RedPacketBaseBean = RedPacketBaseBean(parcel)
        override fun newArray(size: Int): Array<RedPacketBaseBean?> = arrayOfNulls(size)
    }
}
