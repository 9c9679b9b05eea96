/*
 * A base screen for a vertically paged list of playable items that share one video player view.
 * initView adds an optional cover view, then calls initAdapter, initRecyView and initOtherView in
 * that order, so a subclass must have its adapter ready before the list is attached. The pager
 * layout manager reports page changes through onReloadPage, which calls onSelect. onSelect moves
 * the single player from the previous page's controller to the new page's controller, then sets up
 * and prepares that item's playUrl.
 */
package com.galmeto.base.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.asbroom.weight.PagerLayoutManager
import com.fenrinor.player.video.LifecycleVideoView
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.PlayAble

import kotlinx.android.synthetic.main.activity_common_list.*

abstract class AbsVideoListActivity<T : PlayAble> : SimpleBaseActivity() {

    // The player is inflated against flCoverContent but not attached to it here, and is registered
    // on the activity lifecycle so it receives the activity's lifecycle events.
    protected val mVideoPlayer by lazy {
        val player = layoutInflater.inflate(
            R.layout.video_view,
            flCoverContent,
            false
        ) as LifecycleVideoView
        lifecycle.addObserver(player)
        player
    }

    abstract val mCommonVideoAdapter: CommonVideoAdapter<T>
    abstract fun getStartPosition(): Int
    abstract fun initAdapter()

    protected val mLayoutManager by lazy {
        var pagerLayoutManager = PagerLayoutManager(this, RecyclerView.VERTICAL)
        // Passing mVideoPlayer here creates the lazy player as soon as the layout manager is first
        // used.
        pagerLayoutManager.setReloadInterface(mVideoPlayer, object : PagerLayoutManager.IreloadInterface {
            override fun onDestroyPage(isNext: Boolean, position: Int, view: View?) {

            }

            override fun onReloadPage(position: Int, scrollPos: Int, isBottom: Boolean, view: View?) {
                // -1000: select the current position again
                if(position == -1000){
                    onSelect(currentPositon, view)
                    return
                }
                // Skips a page that is already current, so reporting the same page again does not
                // reset the player.
                if (position != currentPositon) {
                    onSelect(position, view)
                }
            }
        })
        pagerLayoutManager
    }
    // Index of the page the player is bound to; it is set by initRecyView and onSelect.
    private var currentPositon = 0
    // Controller of the page holding the player; it is null before the first selection or when
    // that page has no controller view.
    private var lastSmallVideoCtroller: SmallVideoCtroller? = null
    private fun initRecyView() {
        rvVideoList.layoutManager = mLayoutManager
        rvVideoList.animation = null
        rvVideoList.adapter = mCommonVideoAdapter
        rvVideoList.scrollToPosition(getStartPosition())
        mLayoutManager.scrollToPositionWithOffset(getStartPosition(),0)
        // Starting at the start position means a later reload for that same page is skipped by the
        // check in onReloadPage.
        currentPositon = getStartPosition()

    }

    /**
     * 初始化其他view
     */
    open fun initOtherView(){

    }

    // Final, so subclasses hook in only through initAdapter, initOtherView and getCoverLayout.
    final override fun initView(contentView: View?) {
        super.initView(contentView)
        val view = getCoverLayout(flCoverContent)
        if (view != null) {
            flCoverContent.addView(view)
            flCoverContent.visibility = View.VISIBLE
        }
        initAdapter()
        initRecyView()
        initOtherView()
    }

    /**
     * 获取需要的toolbar
     */
    open fun getCoverLayout(parent: ViewGroup?): View? = null

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun isToolBarEnable() = false

    // Swiping from page 2 to page 3 removes page 2's controller as a player listener and adds page
    // 3's. If v is null or has no controller, the old one is still dropped and nothing new plays.
    open fun onSelect(position: Int, v: View?) {
        currentPositon = position
        lastSmallVideoCtroller?.detach()
        if (lastSmallVideoCtroller != null){
            mVideoPlayer.updateListener(lastSmallVideoCtroller!!,false)
        }
        lastSmallVideoCtroller = v?.findViewById(R.id.smallVideoCtroller)
        if (lastSmallVideoCtroller != null) {
            mVideoPlayer.updateListener(lastSmallVideoCtroller!!, true)
            lastSmallVideoCtroller?.attach(mVideoPlayer)
            val cover = mCommonVideoAdapter.data[position].videoCover
            val url = mCommonVideoAdapter.data[position].playUrl
            // The new source is set up and then prepared for the selected item.
            mVideoPlayer.setUp(url, null, false)
            mVideoPlayer.prepare()
        }
    }
}
