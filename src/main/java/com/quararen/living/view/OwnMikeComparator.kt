/*
 * Orders users by own_mike, largest first.
 */
package com.quararen.living.view

import com.quararen.base.been.UserInfo

class OwnMikeComparator<T : UserInfo> : Comparator<T> {
    companion object {
        @JvmField
        val OWN_MIKE_DESC = OwnMikeComparator<UserInfo>()
    }

    /**
     * For example, o1 at 7 and o2 at 3 gives -4, so o1 sorts first.
     */
    override fun compare(o1: T, o2: T): Int {
        //降序
        return (o2.own_mike - o1.own_mike).toInt()
    }
}
