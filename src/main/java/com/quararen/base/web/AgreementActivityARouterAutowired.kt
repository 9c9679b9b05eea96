/*
 * Reads the int extra "type" from the launching intent into the AgreementActivity's pageType,
 * keeping the current pageType as the default when the extra is missing.
 */
package com.quararen.base.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AgreementActivity$$ARouter$$Autowired`:ISyringe {
    private lateinit var serializationService:SerializationService

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than an AgreementActivity.
        val targetApp = `object` as AgreementActivity
        targetApp.pageType = targetApp.intent.getIntExtra("type",
                targetApp.pageType)
    }
}
