/*
 * Route `/clip_photo` opens an activity that shows the clip layout and holds an injected path
 * string.
 */
package com.galmeto.base.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseActivity
import kotlin.jvm.JvmField

@Route(path = "/clip_photo")
class ClipActivity : SimpleBaseActivity() {
   @JvmField
   @Autowired(name = "/clip_photo_path")
    var aa = ""

    override fun requestLayoutId(): Int {
      return R.layout.activity_clip
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }




}
