/*
 * Fills the two parcelable fields of a ViewerLiveActivity from intent extras named exactly like
 * the fields, logging an error under the "ARouter::" tag for each one that comes back null; the
 * activity calls this through ARouter.inject at the start of setViewData.
 */
package com.calrovel.live.room;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.bean.NewEnterModel;
import com.galmeto.base.bean.live.LiveModel;

public class ViewerLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewerLiveActivity substitute = (ViewerLiveActivity)target;
    // When the activity is opened through startToViewerLive these two keys are not set, so both
    // fields stay null here and init fills them from its own bundle keys instead.
    substitute.mLiveModel = substitute.getIntent().getParcelableExtra("mLiveModel");
    if (null == substitute.mLiveModel) {
      Log.e("ARouter::", "The field 'mLiveModel' is null, in class '" + ViewerLiveActivity.class.getName() + "!");
    }
    substitute.mEnterModel = substitute.getIntent().getParcelableExtra("mEnterModel");
    if (null == substitute.mEnterModel) {
      Log.e("ARouter::", "The field 'mEnterModel' is null, in class '" + ViewerLiveActivity.class.getName() + "!");
    }
  }
}
