/*
 * A concrete list screen whose data comes only from intent extras: the list under extra_video and
 * the start index under extra_position. Load more is turned off. It adds the video toolbar as its
 * cover, makes the back icon call onBackPressed, hides the more icon, and runs ARouter injection
 * when creation starts.
 */
package com.galmeto.base.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.R
import com.galmeto.base.bean.PlayAble

import kotlinx.android.synthetic.main.layout_video_toolbar.*

/**
 * 短视频列表页面
 */
class CommonVideoListActivity : AbsVideoListActivity<PlayAble>() {
    companion object {
        /**
         * These keys are mutable, and callers must build the intent with the same strings.
         */
        var extra_video = "KEY_VIDEO"
        var extra_position = "KEY_POSITION"
    }

    // Index of the first page shown when no position extra is passed. It stays 0 unless assigned before initView.
    var position = 0

    var videoList: ArrayList<PlayAble> = ArrayList<PlayAble>()
    override fun getCoverLayout(parent: ViewGroup?): View? {
        return LayoutInflater.from(this).inflate(R.layout.layout_video_toolbar, parent, false)
    }

    override fun getStartPosition(): Int {
        return intent.getIntExtra(extra_position, position)
    }

    override fun initAdapter() {
        videoList =
            intent.getParcelableArrayListExtra(extra_video)
        // Load more is turned off before the data is set, so a non-empty list makes getItemCount
        // return Int.MAX_VALUE.
        mCommonVideoAdapter.setEnableLoadMore(false)
        mCommonVideoAdapter.setNewData(videoList)
    }

    override fun initOtherView() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        icMore.visibility = View.GONE
    }

    override fun onActivityCreateStart() {
        super.onActivityCreateStart()
        ARouter.getInstance().inject(this)
    }

    // The adapter is built on the same lazy player that onSelect attaches, so taps control the
    // page that is playing.
    override val mCommonVideoAdapter by lazy {
        CommonVideoAdapter<PlayAble>(
            mVideoPlayer
        )
    }

}
