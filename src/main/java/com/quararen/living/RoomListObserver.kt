/*
 * Observer for room list data whose body is empty, so updates change nothing.
 */
package com.quararen.living

import androidx.lifecycle.Observer
import com.quararen.base.been.room.RoomListBean

internal val RoomListObserver = Observer<RoomListBean> {
}
