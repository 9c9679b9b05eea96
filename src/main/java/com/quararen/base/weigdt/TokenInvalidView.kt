/*
 * Supplies the layout that LoadSir inflates for this callback's state view.
 */
package com.quararen.base.weigdt

import com.kingja.loadsir.callback.Callback
import com.quararen.base.R

class TokenInvalidView : Callback() {
    override fun onCreateView(): Int {
        return R.layout.base_token_invalid_view
    }
}
