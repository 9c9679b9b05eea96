/*
 * Fills C2CChatActivity2's userId, name and face from the launching intent's extras, and keeps
 * each field's current value when the bundle or the key is missing.
 */
package com.quararen.c2cmsg.chat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `C2CChatActivity2$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as C2CChatActivity2
        // A missing extras bundle yields null, and the elvis then falls back to the field's
        // current value.
        t.userId = t.intent.extras?.getString("userId", t.userId) ?: t.userId
        t.name = t.intent.extras?.getString("name", t.name) ?: t.name
        t.face = t.intent.extras?.getString("face", t.face) ?: t.face
    }
}
