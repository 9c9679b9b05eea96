/*
 * A bottom dialog that lists the user's music, merging local tracks with paged server results, and
 * controls background-music playback through TXAudioManager. initViewData wires the list, play
 * bar, repeat-mode button, search box and add-music entry. Each onResume starts a refresh through
 * getMusicList, and the result flows through onGetMusicListSuccess into bindData. mMusicList backs
 * the adapter and is changed in place, while oldMusicList keeps a copy of the last loaded list for
 * search and load-more. As the registered OnMusicCallBack, the dialog updates the play bar when
 * playback starts, pauses, resumes, closes or a track is removed, and it unregisters in onDestroy.
 */
package com.calrovel.live.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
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
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.SearchView
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.MusicVm
import com.quararen.living.music.OnMusicCallBack
import com.quararen.living.util.MusicUtil
import com.calrovel.live.R
import com.calrovel.live.room.activity.MusicLibActivity
import com.calrovel.live.room.adapter.MusicLibItemAdapter
import com.galmeto.base.manage.TXAudioManager
import com.tencent.trtc.TRTCCloud

class MusicLibraryDialog(trtcCloud: TRTCCloud) : BaseBottomDialog(),
    OnMusicCallBack {

    /**
     * Created in initViewData over mMusicList and reads that list directly, so every change to
     * mMusicList needs a notify call afterwards.
     */
    private lateinit var adpter: MusicLibItemAdapter
    /**
     * Shared by reference with the adapter: it is cleared and refilled, never reassigned, so the
     * adapter always sees the current contents.
     */
    private var mMusicList: ArrayList<MusicBean> = ArrayList()
    /**
     * Copy of the last list loaded through getMusicList; refresh restores it after a search is
     * cleared, and load-more rebuilds from it before appending a page.
     */
    private var oldMusicList: ArrayList<MusicBean> = ArrayList()
    private var mTrtcCloud: TRTCCloud = trtcCloud


    /**
     * Values passed to getMusicList and stored in mType: 1 appends the next page, 0 restarts from
     * page 1.
     */
    val TYPE_LOADMROE = 1
    var TYPE_REFRESH = 0
        private set
    /**
     * Type of the latest getMusicList request, read when its result arrives in
     * onGetMusicListSuccess.
     */
    private var mType = 0
    /**
     * Next server page to request; it is reset to 1 on refresh and incremented after each
     * successful list load.
     */
    var page = 1

    @vm
    lateinit var musicVm: MusicVm


    override fun initViewData() {
        // the play bar's tag holds the id of the music it shows, 0 if none
        requireView().findViewById<ConstraintLayout>(R.id.playLayout)
            .tag = 0L
        // Registers this dialog so TXAudioManager calls onPlay, onPauseMusic and the other
        // callbacks below; onDestroy unregisters it.
        TXAudioManager.registerMusic(this)
        // Hands the TRTC audio effect manager to the shared manager before any playback control
        // here can be used.
        TXAudioManager.mAudioEffectManager = mTrtcCloud.audioEffectManager
        requireView().findViewById<XRecyclerView>(R.id.music_list).apply {
            layoutManager = LinearLayoutManager(this@MusicLibraryDialog.context)
        }

        // Pull-to-refresh maps to TYPE_REFRESH and load-more to TYPE_LOADMROE through the listener
        // below.
        requireView().findViewById<XRecyclerView>(R.id.music_list).setPullRefreshEnabled(true)
        requireView().findViewById<XRecyclerView>(R.id.music_list).setLoadingMoreEnabled(true)


        requireView().findViewById<XRecyclerView>(R.id.music_list).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                getMusicList(TYPE_REFRESH)
            }

            override fun onLoadMore() {
                getMusicList(TYPE_LOADMROE)
            }
        })
        adpter = MusicLibItemAdapter(mMusicList)
        requireView().findViewById<XRecyclerView>(R.id.music_list).adapter = adpter

        // Rebuilds the play bar from the manager's current track, so reopening the dialog shows
        // what is already loaded.
        val curMusic = TXAudioManager.curMusic
        if (curMusic == null){
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).tag = 0L
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).tag = curMusic.id

            if (TXAudioManager.mIsPlaying){
                requireView().findViewById<TextView>(R.id.play_btn).setBackgroundResource(R.drawable.chatting_music_pause)
            }else{
                requireView().findViewById<TextView>(R.id.play_btn).setBackgroundResource(R.drawable.chatting_music_play)
            }

            requireView().findViewById<TextView>(R.id.musicArtist).text = curMusic.size
            requireView().findViewById<TextView>(R.id.musicTitle).text = curMusic.name
            requireView().findViewById<TextView>(R.id.musicAlbum).text = curMusic.singer

            ImgUtil.loadImage(
                requireContext(),
                "", requireView().findViewById(R.id.album_img)
            )
        }

        // A stored mode outside 0..2 leaves the layout's default icon.
        when (DataConfig.musicRepeatMode) {
            0 -> requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                .setBackgroundResource(R.drawable.chatting_repeat_all)
            1 -> requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                .setBackgroundResource(R.drawable.chatting_repeat_random)
            2 -> requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                .setBackgroundResource(R.drawable.chatting_repeat_once)
        }
        // Each click cycles 0 → 1 → 2 → 0, saving the new mode in DataConfig and switching the
        // icon; a mode outside 0..2 makes the click do nothing.
        requireView().findViewById<View>(com.yangtao.shipin.app.R.id.repeat_mode_btn).setOnClickListener {
//            0: 全部循环 1: 随机播放 2: 单曲循环
            when (DataConfig.musicRepeatMode) {
                0 -> {
                    DataConfig.musicRepeatMode = 1
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_random)
                }

                1 -> {
                    DataConfig.musicRepeatMode = 2
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_once)
                }

                2 -> {
                    DataConfig.musicRepeatMode = 0
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_all)
                }
            }
        }



        // Toggles playback only when a track is loaded; the icon changes later through
        // onPauseMusic and onResumeMusic, not here.
        requireView().findViewById<TextView>(R.id.play_btn).setOnClickListener {
            if (TXAudioManager.curMusic != null) {
                if (TXAudioManager.mIsPlaying) {
                    TXAudioManager.pauseBGM()
                } else {
                    TXAudioManager.resumeBGM()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvAddMusic).setOnClickListener {
            val intent = Intent(getContext(), MusicLibActivity::class.java)
            startActivity(intent)
        }

        // A search replaces the shown list with server results without touching oldMusicList;
        // clearing the search restores that copy through refresh.
        requireView().findViewById<SearchView>(R.id.svSearch).setOnSearchListener {
            getSearchMusicList(it)

        }
        requireView().findViewById<SearchView>(R.id.svSearch).setOnClearListener {
            refresh()
        }
    }


    /**
     * Called with mMusicList itself, so oldMusicList becomes a copy of the merged list. The same
     * list goes to TXAudioManager, and the empty view and the list swap visibility by size.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindData(musicBeanList: ArrayList<MusicBean>) {
        oldMusicList.clear()
        oldMusicList.addAll(musicBeanList)
        TXAudioManager.setMusicList(musicBeanList)
        if (musicBeanList.size == 0){
            requireView().findViewById<LinearLayout>(R.id.empty_view)
                .visibility = View.VISIBLE

            requireView().findViewById<XRecyclerView>(R.id.music_list)
                .visibility = View.GONE
        }else{
            requireView().findViewById<XRecyclerView>(R.id.music_list)
                .visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(R.id.empty_view)
                .visibility = View.GONE
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_music_lib
    }


    /**
     * Unregisters here rather than in onDestroyView, pairing with the registration in
     * initViewData.
     */
    override fun onDestroy() {
        super.onDestroy()
        TXAudioManager.unregisterMusic()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




    override fun onPauseMusic() {
        requireView().findViewById<TextView>(R.id.play_btn).setBackgroundResource(R.drawable.chatting_music_play)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPlay(musicBean: MusicBean?) {
        // Ignores null tracks and returns when the dialog has no Dialog instance. The UI work is
        // posted with runOnUiThread so it runs on the main thread whichever thread calls back.
        if (musicBean == null) return
        if (dialog == null) return
        requireActivity().runOnUiThread {
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.musicArtist).text = musicBean.size + "MB"
            requireView().findViewById<TextView>(R.id.musicTitle).text = musicBean.name
            requireView().findViewById<TextView>(R.id.musicAlbum).text = musicBean.singer
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).tag = musicBean.id

            ImgUtil.loadImage(
                requireContext(),
                "", requireView().findViewById(R.id.album_img)
            )
            requireView().findViewById<TextView>(R.id.play_btn)
                .setBackgroundResource(R.drawable.chatting_music_pause)
            // Redraws all rows after the current track changes.
            adpter.notifyDataSetChanged()
        }
    }

    override fun onResumeMusic() {
        requireView().findViewById<TextView>(R.id.play_btn).setBackgroundResource(R.drawable.chatting_music_pause)
    }

    override fun progress(progress: Int) {

    }

    /**
     * Reloads from page 1 each time the dialog resumes, including the first show after
     * initViewData.
     */
    override fun onResume() {
        super.onResume()
        getMusicList(TYPE_REFRESH)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRemove(musicBean: MusicBean) {
        // The cast needs the tag to be a Long, as initViewData and onPlay set it. If the removed
        // track is the one in the play bar, the bar is hidden and its tag reset to 0.
        if (requireView().findViewById<ConstraintLayout>(R.id.playLayout).tag as Long == musicBean.id) {
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.playLayout).tag = 0L
        }
        // The delete request is sent whether or not the removed track was the one shown.
        deleteMusic(musicBean.id)
    }


    private fun deleteMusic(musicId: Long) {
        musicVm.deleteMusic(musicId.toString(), LifeCircleCallBack(lifecycle) {
            onDeleteMusicSuccess(it)
        })
    }

    private fun onDeleteMusicSuccess(bean: BaseBean) {

    }

    /**
     * Records the request type; a refresh also re-enables load-more and resets page to 1 before
     * requesting.
     */
    private fun getMusicList(type:Int) {
        mType = type
        if (type == TYPE_REFRESH){
            requireView().findViewById<XRecyclerView>(R.id.music_list).setLoadingMoreEnabled(true)
            page = 1
        }
        // The page advances only in onGetMusicListSuccess, so two load-more calls before a
        // response ask for the same page.
        musicVm.getMyMusicList(page, LifeCircleCallBack(lifecycle) {
            onGetMusicListSuccess(it)
        })
    }

    private fun getSearchMusicList(keyword:String) {
        musicVm.getSearchMusicList(keyword, LifeCircleCallBack(lifecycle) {
            onGetSearchMusicListSuccess(it)
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onGetMusicListSuccess(bean: List<MusicBean>) {
        // Ends the load-more indicator for both refresh and load-more results.
        requireView().findViewById<XRecyclerView>(R.id.music_list).loadMoreComplete()
        // A refresh rebuilds the list with local music first, then the first server page.
        // Load-more appends the next page to the loaded list, not to search results.
        if (mType == TYPE_REFRESH){
            mMusicList.clear()
            mMusicList.addAll(MusicUtil.getAllMusic())
            mMusicList.addAll(bean)
            adpter.notifyDataSetChanged()
        }else{
            mMusicList.clear()
            mMusicList.addAll(oldMusicList)
            mMusicList.addAll(bean)
            adpter.notifyDataSetChanged()
        }
        // bindData then copies the merged list into oldMusicList. Example: a refresh with 3 local
        // tracks and 10 server tracks shows 13 and leaves page at 2; a load-more returning 10
        // rebuilds from those 13 and shows 23.
        page++
        bindData(mMusicList)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onGetSearchMusicListSuccess(bean: List<MusicBean>) {
        // Search results replace the visible list but skip bindData, so oldMusicList and
        // TXAudioManager keep the last loaded list.
        mMusicList.clear()
        mMusicList.addAll(bean)
        adpter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        mMusicList.clear()
        mMusicList.addAll(oldMusicList)
        adpter.notifyDataSetChanged()
    }


    override fun closeMusic() {
        // Posted to the main thread like onPlay; only the button icon changes and the play bar
        // stays visible.
        requireActivity().runOnUiThread {
            requireView().findViewById<TextView>(R.id.play_btn)
                .setBackgroundResource(R.drawable.chatting_music_play)
        }
    }
}
