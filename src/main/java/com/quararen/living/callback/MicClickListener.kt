package com.quararen.living.callback

import android.view.View
import com.quararen.base.been.UserInfo

interface MicClickListener {

    /**
     * user carries the UserInfo of the clicked item; position is its index.
     */
    fun onMicClick(view: View, user: UserInfo, position: Int)
}
