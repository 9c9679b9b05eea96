package com.quararen.base.been

import com.quararen.base.helper.UidProvide

class MineBean : UidProvide {
    override fun getUid(): String {
        TODO("not implemented")
    }

}
