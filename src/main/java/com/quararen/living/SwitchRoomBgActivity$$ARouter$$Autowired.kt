/*
 * Copies the "url" extra from the launching intent into SwitchRoomBgActivity.url when ARouter
 * injects it. A missing bundle or key leaves the field's current value.
 */
package com.quararen.living

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** @Autowired generated code. Do not modify! */
public class `SwitchRoomBgActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if target is not a SwitchRoomBgActivity.
    var substitute = target as SwitchRoomBgActivity
    val bundle = substitute.intent.extras
    substitute.url = bundle?.getString("url", substitute.url) ?: substitute.url
  }
}
