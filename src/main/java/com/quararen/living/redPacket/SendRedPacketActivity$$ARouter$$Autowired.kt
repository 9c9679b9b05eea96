/*
 * Fills SendRedPacketActivity's redPacketInfo from the launching intent's "data" parcelable extra.
 * This runs when initViewData calls ARouter.getInstance().inject(this).
 */
package com.quararen.living.redPacket

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SendRedPacketActivity$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other target type.
        val substitute =  target as SendRedPacketActivity
        substitute.redPacketInfo = substitute.intent.getParcelableExtra("data")

    }
}
