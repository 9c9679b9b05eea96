/*
 * A LoadSir state callback whose view comes from base_error_view.
 */
package com.quararen.base.weigdt

import com.kingja.loadsir.callback.Callback
import com.quararen.base.R

class ErrorView : Callback() {

    override fun onCreateView(): Int {
        return R.layout.base_error_view
    }

}
