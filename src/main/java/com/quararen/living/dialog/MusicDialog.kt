/*
 * Shows a bottom dialog with the user's music list, made of local tracks followed by paged results
 * from the server, along with search, repeat mode, volume, add-music and a play bar for the
 * current track. Each onResume starts a refresh: getMusicList records requestType and page, then
 * musicVm answers into onGetMusicListSuccess, which rebuilds or extends musicBeans, advances page
 * and calls bindData. bindData copies the list into cachedMusicBeans and hands it to MusicManager,
 * so a search can replace musicBeans and clearing the search restores the cached list. The dialog
 * registers itself as MusicManager's callback in initViewData and clears it in onDestroy. Those
 * callbacks keep the play bar and its play or pause icon in step.
 */
package com.quararen.living.dialog

import android.Manifest
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.BaseBean
import com.quararen.base.been.MusicBean
import com.quararen.base.config.DataConfig
import com.quararen.base.weigdt.SearchView
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.MusicVm
import com.quararen.living.R
import com.quararen.living.adapter.MusicDialogItemAdapter
import com.quararen.living.music.MusicManager
import com.quararen.living.music.OnMusicCallBack
import com.quararen.living.util.MusicUtil
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.prouter.PRouter

class MusicDialog : BaseBottomDialog(), OnMusicCallBack {

    /**
     * 刷新列表类型
     */
    val TYPE_REFRESH = 0

    /**
     * 加载更多类型
     */
    val TYPE_LOADMROE = 1


    private lateinit var musicListView: XRecyclerView

    @vm
    lateinit var musicVm: MusicVm

    /**
     * Holds only the kind of the latest request sent by getMusicList, which onGetMusicListSuccess
     * reads to decide between replacing and appending the list.
     */
    private var requestType: Int = 0

    /**
     * 本地音乐配置列表
     */
    private val musicBeans = ArrayList<MusicBean>()

    /**
     * 缓存音乐配置列表
     */
    private val cachedMusicBeans = ArrayList<MusicBean>()

    private lateinit var adapter: MusicDialogItemAdapter

    /**
     * Next page to ask the server for. It is reset to 1 on refresh and incremented after each
     * successful load, so a refresh fetches page 1 and the first load-more fetches page 2.
     */
    var page: Int = 1


    /**
     * Asks for external storage write permission and routes to the music page through PRouter only
     * once it is granted; on denial it does only what the base callback does.
     */
    private fun requestPermissionAndOpenMusic() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionHelper = PermissionHelper(this)
        permissionHelper.requestPermissions(permissions.listIterator(), object : PermissionCallback() {
            override fun onGranted() {
                PRouter.navigate(this@MusicDialog.context, "/liveroomm/music")

            }

            override fun onDenied(permission: String, tips: String) {
                super.onDenied(permission, tips)
            }
        })
    }

    /**
     * Opens VolumeDialog only while the dialog has a context; with a null context nothing happens.
     */
    private fun showVolumeDialog() {
        context?.apply {
            VolumeDialog(this).show()
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_music
    }

    /**
     * Wires every button, the pull-to-refresh list and the search box, shows the saved repeat mode
     * and the current track, and registers this dialog with MusicManager; the list data itself is
     * first loaded from onResume.
     */
    override fun initViewData() {
        requireView().findViewById<View>(R.id.refresh_btn).setOnClickListener {
            getMusicList(TYPE_REFRESH)
        }
        requireView().findViewById<View>(R.id.tv_add_music).setOnClickListener {
            requestPermissionAndOpenMusic()
        }
        requireView().findViewById<View>(R.id.volume_btn).setOnClickListener {
            showVolumeDialog()
        }
        musicListView = requireView().findViewById(R.id.music_list)
        musicListView.layoutManager = LinearLayoutManager(context)
        musicListView.setPullRefreshEnabled(true)
        musicListView.setLoadingMoreEnabled(true)
        musicListView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                getMusicList(TYPE_LOADMROE)
            }

            override fun onRefresh() {
                getMusicList(TYPE_REFRESH)
            }

        })
        // Built over musicBeans; each later change to that list is followed by
        // notifyDataSetChanged.
        adapter = MusicDialogItemAdapter(musicBeans)
        musicListView.adapter = adapter


        /**
         * 获取当前的循环模式
         */
        when (DataConfig.musicRepeatMode) {
            //全部循环
            0 -> requireView().findViewById<TextView>(R.id.repeat_mode_btn).setBackgroundResource(R.drawable.chatting_repeat_all)
            //随机
            1 -> requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                .setBackgroundResource(R.drawable.chatting_repeat_random)
            //单曲
            2 -> requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                .setBackgroundResource(R.drawable.chatting_repeat_once)
        }

        /**
         * 更換循环模式
         */
        requireView().findViewById<View>(R.id.repeat_mode_btn).setOnClickListener {
            // Each tap advances the mode in the cycle 0, 1, 2 and back to 0, saving it in
            // DataConfig and swapping the icon to match.
            when (DataConfig.musicRepeatMode) {
                //全部循环
                0 -> {
                    DataConfig.musicRepeatMode = 1
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_random)
                }
                //随机
                1 -> {
                    DataConfig.musicRepeatMode = 2
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_once)
                }
                //单曲
                2 -> {
                    DataConfig.musicRepeatMode = 0
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_all)
                }
            }
        }


        // Search results replace the shown list but not cachedMusicBeans, so clearing the search
        // can restore the last loaded list without a request.
        requireView().findViewById<SearchView>(R.id.sv_search).setOnSearchListener {
            //执行搜索音乐
            getSearchMusicList(it)
        }
        requireView().findViewById<SearchView>(R.id.sv_search).setOnClearListener {
            //清空搜索音乐
            refresh()
        }


        // Between here and onDestroy, MusicManager's events reach onPlay, onRemove, onResumeMusic
        // and onPauseMusic.
        MusicManager.getInstanceLazy().setMusicCallBack(this)


        // The play bar's tag stores the id of the shown track, or 0L when none; onRemove compares
        // against it to decide whether to hide the bar.
        val musicBean = MusicManager.getInstanceLazy().getCurMusic()
        if (musicBean == null) {
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = 0L
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = musicBean.id

            if (MusicManager.getInstanceLazy().isMusicPlaying()) {
                requireView().findViewById<TextView>(R.id.play_btn)
                    .setBackgroundResource(R.drawable.chatting_music_pause)
            } else {
                requireView().findViewById<TextView>(R.id.play_btn)
                    .setBackgroundResource(R.drawable.chatting_music_play)
            }
            requireView().findViewById<TextView>(R.id.tv_music_artist).setText(musicBean.size)
            requireView().findViewById<TextView>(R.id.tv_music_title).setText(musicBean.name)
            requireView().findViewById<TextView>(R.id.tv_music_album).setText(musicBean.singer)
            LogUtil.log("音乐库音乐1：${musicBean.name}")
        }

        // Pauses or resumes only when a track is loaded; the icon is changed in onPauseMusic and
        // onResumeMusic, not here.
        requireView().findViewById<TextView>(R.id.play_btn).setOnClickListener {
            if (MusicManager.getInstanceLazy().getCurMusic() != null) {
                //如果正在播放
                if (MusicManager.getInstanceLazy().isMusicPlaying()) {
                    MusicManager.getInstanceLazy().pauseMusic()
                }
                //如果己经暂停
                else {
                    MusicManager.getInstanceLazy().resumeMusic()
                }
            }
        }

    }

    /**
     * 从我的音乐列表删除音乐
     */
    private fun deleteMusic(id: Long) {
        // The id is sent as a string, and the result is handed to onDeleteMusicSuccess through a
        // LifeCircleCallBack built on this dialog's lifecycle.
        musicVm.deleteMusic(id.toString(), LifeCircleCallBack(lifecycle) {
            onDeleteMusicSuccess(it)
        })
    }

    /**
     * 删除我的音乐列表成功
     */
    private fun onDeleteMusicSuccess(bean: BaseBean) {

    }

    /**
     * 获取我的音乐列表
     */
    private fun getMusicList(type: Int) {
        // A refresh re-enables load-more and restarts at page 1 before requesting; load-more sends
        // the current page unchanged.
        requestType = type
        if (type == TYPE_REFRESH) {
            musicListView.setLoadingMoreEnabled(true)
            page = 1
        }
        musicVm.getMyMusicList(page, LifeCircleCallBack(lifecycle) {
            onGetMusicListSuccess(it)
        })

    }

    /**
     * 获取所有搜索音乐列表
     */
    private fun getSearchMusicList(search: String) {
        musicVm.getSearchMusicList(search, LifeCircleCallBack(lifecycle) {
            onGetSearchMusicListSuccess(it)
        })
    }


    /**
     * 返回我的音乐列表成功
     */
    private fun onGetMusicListSuccess(bean: List<MusicBean>) {
        // Stops whichever spinner, pull or load-more, started this request.
        musicListView.finishLoading()
        //下拉刷新
        if (requestType == TYPE_REFRESH) {
            // A refresh rebuilds the list as local tracks from MusicUtil followed by the server's
            // first page; load-more only appends the new page.
            musicBeans.clear()
            musicBeans.addAll(MusicUtil.getAllMusic())
            musicBeans.addAll(bean)
            adapter.notifyDataSetChanged()
        }
        //上拉加载
        else {
            musicBeans.addAll(bean)
            adapter.notifyDataSetChanged()
        }
        // Example: after a refresh, page goes from 1 to 2, so the next load-more asks for page 2
        // and then moves page to 3.
        page++
        bindData(musicBeans)
    }

    /**
     * 搜索音乐
     */
    private fun onGetSearchMusicListSuccess(bean: List<MusicBean>) {
        // Replaces the whole list with the results, leaving page, cachedMusicBeans and
        // MusicManager's list as they were.
        musicBeans.clear()
        musicBeans.addAll(bean)
        adapter.notifyDataSetChanged()
    }

    /**
     * 还原数据
     */
    private fun refresh() {
        // Restores the list last saved by bindData, undoing a search.
        musicBeans.clear()
        musicBeans.addAll(cachedMusicBeans)
        adapter.notifyDataSetChanged()
    }


    /**
     * Copies the list into cachedMusicBeans, passes it to MusicManager as the play list, and swaps
     * between the list and the empty view; with zero items only the empty view is visible.
     */
    private fun bindData(musicBeanList: ArrayList<MusicBean>) {
        cachedMusicBeans.clear()
        cachedMusicBeans.addAll(musicBeanList)
        MusicManager.getInstanceLazy().setMusicList(musicBeanList)
        if (musicBeanList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            musicListView.visibility = View.GONE
        } else {
            musicListView.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so MusicManager no longer calls into this dialog once it is destroyed.
        MusicManager.getInstanceLazy().clearMusicCallBack()
    }

    /**
     * 当前播放新歌曲
     */
    override fun onPlay(musicBean: MusicBean?) {
        //如果当前dialog是展开状态
        if (musicBean != null && dialog != null) {
            // Runs only while the dialog exists; the play bar updates are posted to the bar's
            // message queue, and the whole list is then redrawn.
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).post {
                requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = musicBean.id
                requireView().findViewById<TextView>(R.id.tv_music_artist).setText(musicBean.size + "MB")
                requireView().findViewById<TextView>(R.id.tv_music_title).setText(musicBean.name)
                requireView().findViewById<TextView>(R.id.tv_music_album).setText(musicBean.singer)
                requireView().findViewById<TextView>(R.id.play_btn)
                    .setBackgroundResource(R.drawable.chatting_music_pause)
                adapter.notifyDataSetChanged()
            }
            LogUtil.log("音乐库音乐2：${musicBean.name}")
        }
    }

    /**
     * 移除音乐
     */
    override fun onRemove(musicBean: MusicBean) {
        // Hides the play bar and resets its tag to 0L only when the removed track is the one
        // shown; INVISIBLE keeps the bar's space. The server delete is sent in every case.
        if (requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag as Long == (musicBean.id)) {
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility =
                View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = 0L
        }
        deleteMusic(musicBean.id)
    }

    /**
     * 继续播放
     */
    override fun onResumeMusic() {
        // Shows the pause icon because playback has resumed.
        requireView().findViewById<TextView>(R.id.play_btn)
            .setBackgroundResource(R.drawable.chatting_music_pause)
    }

    /**
     * 暂停播放
     */
    override fun onPauseMusic() {
        // Shows the play icon so the next tap resumes.
        requireView().findViewById<TextView>(R.id.play_btn)
            .setBackgroundResource(R.drawable.chatting_music_play)
    }

    override fun closeMusic() {


    }

    override fun progress(progress: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the dialog returns to the foreground, which replaces any
        // search results on screen.
        getMusicList(TYPE_REFRESH)
    }

}
