/*
 * Implements UidProvide so that this type can supply a uid string.
 */
package com.quararen.base.been

import com.quararen.base.helper.UidProvide

class MineBean : UidProvide {
    override val uid: String get() {
        TODO("not implemented")
    }

}
