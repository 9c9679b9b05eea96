/*
 * Wraps a mutable ArrayList of UserInfo entries as a single value.
 */
package com.quararen.base.been.room

import com.quararen.base.been.UserInfo
import java.util.ArrayList

data class ApplyInfoList(
    val list: ArrayList<UserInfo>
)
