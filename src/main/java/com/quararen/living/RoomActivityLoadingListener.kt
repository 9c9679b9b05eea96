/*
 * A shared click listener object; clicks sent to it change nothing.
 */
package com.quararen.living

import android.view.View

object RoomActivityLoadingListener : View.OnClickListener {

    override fun onClick(v: View?) {
    }

}
