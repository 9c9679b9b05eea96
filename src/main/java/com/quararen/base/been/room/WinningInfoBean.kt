/*
 * Wraps a java.util.ArrayList of GiftInfo; the reference is fixed, but the list itself stays
 * mutable.
 */
package com.quararen.base.been.room

import java.util.ArrayList

data class WinningInfoBean(val list: ArrayList<GiftInfo>)
