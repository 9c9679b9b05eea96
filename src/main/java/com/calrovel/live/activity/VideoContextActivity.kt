/*
 * Shows the activity_video_content layout with the toolbar hidden, builds on BaseActivity with
 * TabMenuViewModel, and observes no LiveData.
 */
package com.calrovel.live.activity

import android.os.Bundle
import com.galmeto.base.BaseActivity
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel

public class VideoContextActivity : BaseActivity<TabMenuViewModel>()  {
    override fun requestLayoutId()= R.layout.activity_video_content
    override fun setViewData(savedInstanceState: Bundle?)  = hideToolbar()
    override fun observeLiveData() {

    }
}
