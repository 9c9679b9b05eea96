/*
 * Carries one red packet as a Parcelable, the way RedPacketBaseBean.collections holds them. The
 * parcel constructor reads the eleven fields in the same order writeToParcel writes them, so
 * adding or moving a field means changing both places the same way, or every later value is read
 * from the wrong slot.
 */
package com.quararen.base.been.im

import android.os.Parcel
import android.os.Parcelable

/**
 * A red packet sent in a room: who sent it, how many diamonds it holds and how it is split,
 * whether grabbing needs a follow or a secret order, and when it expires (seconds).
 */
class RedPacketBean() : Parcelable {
    var id: Int = 0
    var user_id: String = ""
    var nickname: String = ""
    var face: String? = null
    var say_text: String = ""
    var diamonds: Int = 0
    var split_type: Int = 0
    var need_follow: Int = 0
    var secret_status: String = ""
    var secret_order: String = ""
    var expired_at: Long = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        user_id = parcel.readString() ?: ""
        nickname = parcel.readString() ?: ""
        // face stays nullable, so the null that writeString wrote comes back as null; the other
        // strings fall back to "" when read as null.
        face = parcel.readString()
        say_text = parcel.readString() ?: ""
        diamonds = parcel.readInt()
        split_type = parcel.readInt()
        need_follow = parcel.readInt()
        secret_status = parcel.readString() ?: ""
        secret_order = parcel.readString() ?: ""
        // expired_at is read as a Long, like the writeLong below, unlike the Int fields before it.
        expired_at = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(user_id)
        parcel.writeString(nickname)
        parcel.writeString(face)
        parcel.writeString(say_text)
        parcel.writeInt(diamonds)
        parcel.writeInt(split_type)
        parcel.writeInt(need_follow)
        parcel.writeString(secret_status)
        parcel.writeString(secret_order)
        // Written last, so it has to stay the last value the constructor reads.
        parcel.writeLong(expired_at)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RedPacketBean> {
        override fun createFromParcel(parcel: Parcel): RedPacketBean = RedPacketBean(parcel)
        /**
         * Returns an array of nulls that the framework then fills with unparceled packets.
         */
        override fun newArray(size: Int): Array<RedPacketBean?> = arrayOfNulls(size)
    }
}
