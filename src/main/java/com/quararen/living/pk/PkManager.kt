/*
 * Drives a voice room's PK mode by taking phase callbacks from PkProcessListener and turning each
 * into UI and state changes. bindViews must run first, because every callback touches the lateinit
 * views it looks up. The phase goes into AudioRoomManager.pkType, the MVP flag into the room
 * session, and the MVP and starter uids into companion fields shared by all instances. Prepare
 * shows the PK layout and timer, results update progress only while in PK, show plays the result
 * dialog and then the MVP dialog, and end restores the normal layout.
 */
package com.quararen.living.pk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.PkInfo
import com.quararen.base.ext.dp
import com.quararen.base.helper.UserInfoManager
import com.quararen.living.R
import com.quararen.living.RoomActivity
import com.quararen.living.view.MicView

class PkManager : PkProcessListener {
    private var context: Context? = null
    private var container: ViewGroup? = null

    private lateinit var rootView: FrameLayout
    private lateinit var hostCharm: LinearLayout
    private lateinit var rlWordList: RelativeLayout
    private lateinit var micView: MicView

    //mvp的用户id
    companion object {
        /**
         * Holds the current MVP's user id, with 0 meaning none; it is cleared on prepare and end
         * and set from pkInfo.mvp on show.
         */
        var mvpUid = 0
        var pkStartUid = 0
    }


    /**
     * Each lookup ends in !!, so a null container or a missing view id throws here instead of in a
     * later callback.
     */
    fun bindViews(context: Context, container: ViewGroup?) {
        this.context = context
        this.container = container
        micView = container?.findViewById<MicView>(R.id.mic_rv)!!
        hostCharm = container?.findViewById<LinearLayout>(R.id.host_charm_layout)!!
        rlWordList = container?.findViewById<RelativeLayout>(R.id.word_list_layout)!!
        rootView = container?.findViewById<FrameLayout>(R.id.root_view)!!
    }

    /**
     * 展示pk结果对话框，结束后展示mvp对话框
     */
    override fun onPkShow(context: Context, pkInfo: PkInfo) {
        AudioRoomManager.pkType = PkType.status_in_punish
        mvpUid = pkInfo.mvp?.user_id ?: 0

        // The flag is 1 only when a real MVP exists and is the signed-in user; an MVP uid of 0
        // never matches, even if the local uid is 0.
        AudioRoomManager.roomSession?.setPkMvp(if (mvpUid != 0 && mvpUid == UserInfoManager.uid.toInt()) 1 else 0)



        // When the result dialog finishes, it hands its value to a new MVP dialog, so the two play
        // in order; both casts require the context to be a RoomActivity.
        val resultDialog = PkResultDialog.newInstance(pkInfo.winner.value, pkInfo.mvp)
        resultDialog.onFinished = {
            PkMvpDialog.newInstance(it).showByAllowingStateLoss((context as RoomActivity).supportFragmentManager)
        }
        resultDialog.showByAllowingStateLoss((context as RoomActivity).supportFragmentManager)
        // punishment_time is in seconds, so 30 becomes a 30000 ms countdown.
        micView.startCountDown(pkInfo.punishment_time * 1000L)
        micView.resetProgress()

    }

    /**
     * Clears any earlier MVP before the new round, so no stale flag is carried over.
     */
    override fun onPkPrepare(pkInfo: PkInfo) {
        AudioRoomManager.pkType = PkType.status_in_pk
        mvpUid = 0
        AudioRoomManager.roomSession?.setPkMvp(0)
        pkStartUid = pkInfo.pk_start_uid
        hostCharm.visibility = View.GONE
        setWordListMargin(-15)
        micView.showPkInfo(pkInfo)  //展示pkInfo，传入房间人信息
        // pk_time_rest is in seconds, so 90 gives a 90000 ms countdown.
        micView.startCountDown(pkInfo.pk_time_rest * 1000L)
        micView.resetProgress()
        micView.refreshLayout()
        rootView.background = context?.let {
            ContextCompat.getDrawable(it, R.drawable.bg_room_pk)
        }
    }

    override fun onPkStart() {
        AudioRoomManager.pkType = PkType.status_in_punish_end
        micView.startCountDown(0)
    }

    override fun onPkResult(pkInfo: PkInfo) {
        // Progress is applied only during status_in_pk, so results arriving in any later phase
        // leave the bars unchanged.
        if (AudioRoomManager.pkType == PkType.status_in_pk) {
            //更新pk进度信息
            micView.updateProgress(pkInfo)
        }
    }

    /**
     * Undoes onPkPrepare: it shows the host charm layout again, moves the chat list back to 20,
     * and clears the PK background and MVP flag.
     */
    override fun onPkEnd() {
        AudioRoomManager.pkType = PkType.status_in_normal
        hostCharm.visibility = View.VISIBLE
        setWordListMargin(20)
        micView.hidePk()
        mvpUid = 0
        AudioRoomManager.roomSession?.setPkMvp(0)
        micView.resetProgress()
        micView.refreshLayout()
        rootView.background = null
    }

    /**
     * 设置聊天列表边距
     */
    private fun setWordListMargin(topMargin: Int) {
        // The cast requires the chat list's parent to be a RelativeLayout; only the top margin
        // changes (-15 in PK, 20 normally), while left 5, right 90 and bottom 51 stay fixed.
        val params: RelativeLayout.LayoutParams =
            rlWordList.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(5.dp().toInt(), topMargin.dp().toInt(), 90.dp().toInt(), 51.dp().toInt())
        rlWordList.layoutParams = params
    }

    /**
     * Rebuilds the punishment-phase layout directly from pkInfo without clearing progress or the
     * MVP fields.
     */
    fun showPunish(pkInfo: PkInfo) {
        AudioRoomManager.pkType = PkType.status_in_punish
        hostCharm.visibility = View.GONE
        setWordListMargin(-15)
        micView.showPkInfo(pkInfo)
        micView.startCountDown(pkInfo.pk_time_rest * 1000L)
        rootView.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_room_pk) }
    }

    /**
     * Like showPunish, but it stores the punish-end phase and sets the countdown to 0.
     */
    fun showPunishEnd(pkInfo: PkInfo) {
        AudioRoomManager.pkType = PkType.status_in_punish_end
        hostCharm.visibility = View.GONE
        setWordListMargin(-15)
        micView.showPkInfo(pkInfo)
        micView.startCountDown(0)
        rootView.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.bg_room_pk) }
    }


}
