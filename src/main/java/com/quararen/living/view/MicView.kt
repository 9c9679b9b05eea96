/*
 * Extends a base mic-seat view with a two-team PK mode. showPkInfo reveals the PK layout, clears
 * the seat badges and stored team levels, then passes the data to updateProgress, which redraws
 * each team's level, experience bar and seat badges. hidePk reverses those layout changes and
 * stops any running countdown. startCountDown updates the PK time text once a second and, when it
 * ends, fires the enter- or end-punishment callback according to AudioRoomManager.pkType. redLevel
 * and blueLevel hold the last levels applied, so seat badges are only rewritten when a team's
 * level rises.
 */
package com.quararen.living.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.PkInfo
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.ext.dp
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.base.web.WebActivity
import com.quararen.living.R

class MicView : BaseMicView {

    /**
     * Indexes into micList and mMicPkLevel for the red team's seats; blueMicIndexes holds the
     * other four.
     */
    private val redMicIndexes = listOf(0, 1, 4, 5)

    private val blueMicIndexes = listOf(2, 3, 6, 7)

    /**
     * Last team levels written to seat badges; showPkInfo resets them to 0 so the next update
     * reapplies any level above zero.
     */
    private var redLevel = 0
    private var blueLevel = 0

    /**
     * At most one timer is kept: startCountDown, hidePk and detaching all cancel the current one
     * first.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Runs when the countdown finishes while pkType is status_in_pk.
     */
    var enterPunishmentCall: (() -> Unit)? = null

    /**
     * Runs when the countdown finishes while pkType is status_in_punish.
     */
    var endPunishmentCall: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * 显示PK信息
     */
    fun showPkInfo(pkInfo: PkInfo) {
        view.findViewById<ConstraintLayout>(R.id.cl_pk_root).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.ivPkRank).visibility = View.VISIBLE
        // Top padding and an upward shift make room for the PK header; hidePk sets both back to
        // zero.
        view.findViewById<ConstraintLayout>(R.id.root_view).setPadding(0, 80.dp.toInt(), 0, 0)
        translationY = (-20f).dp
        mMicCharmBg.forEach {
            it.visibility = View.GONE
        }
        mMicPkLevel.forEach {
            it.reset()
        }
        view.findViewById<TextView>(R.id.tv_pk_punishment)
            .text = "本场惩罚: ${pkInfo.pk_punishment}"

        redLevel = 0
        blueLevel = 0

        val url =  EnvironmentConfig.getInstance().developBean.new_main + "/missionRule"

        // Leaves a playing heart animation alone, so repeated calls do not restart it.
        if (!view.findViewById<LottieAnimationView>(R.id.iv_pk_heartteambattles).isAnimating) {
            ImgUtil.playLottie(view.findViewById<LottieAnimationView>(R.id.iv_pk_heartteambattles), "love.json", "pk/loveimages")
        }

        findViewById<LottieAnimationView>(R.id.iv_pk_heartteambattles).setOnClickListener {
            WebActivity.start(context, url, "心动团战玩法")
        }

        // Must come after the level reset above, so every badge is rebuilt for the new round.
        updateProgress(pkInfo)
    }

    fun updateProgress(pkInfo: PkInfo) {
        view.findViewById<PkLevelView>(R.id.level_pk_red).updateLevel(0, pkInfo.red.level)
        view.findViewById<PkLevelView>(R.id.level_blue_pk).updateLevel(1, pkInfo.blue.level)

        val mIvRedProgress = view.findViewById<PkProgressBar>(R.id.iv_red_progress)
        // With no next-level threshold the bar drops to zero but keeps its previous maxProgress.
        if (pkInfo.red.next_level_experience == null) {
            mIvRedProgress.progress = 0f
        } else {
            // The bar measures progress within the current level, e.g. experience 100, next 300
            // and now 250 give max 200 and progress 150; reaching the threshold shows a full 100
            // of 100.
            if (pkInfo.red.now_experience.toFloat() >= pkInfo.red.next_level_experience.toFloat()) {
                //已满级
                mIvRedProgress.maxProgress = 100f
                mIvRedProgress.progress = 100f
            } else {
                mIvRedProgress.maxProgress = pkInfo.red.next_level_experience.toFloat() - pkInfo.red.experience.toFloat()
                mIvRedProgress.progress = pkInfo.red.now_experience.toFloat() - pkInfo.red.experience.toFloat()
            }
        }
        mIvRedProgress.processText = pkInfo.red.now_experience.toString()

        val mIvBlueProgress = view.findViewById<PkProgressBar>(R.id.iv_blue_progress)

        if (pkInfo.blue.next_level_experience == null) {
            mIvBlueProgress.progress = 0f
        } else {
            if (pkInfo.blue.now_experience.toFloat() >= pkInfo.blue.next_level_experience.toFloat()) {
                //已满级
                mIvBlueProgress.maxProgress = 100f
                mIvBlueProgress.progress = 100f
            } else {
                mIvBlueProgress.maxProgress = pkInfo.blue.next_level_experience.toFloat() - pkInfo.blue.experience.toFloat()
                mIvBlueProgress.progress = pkInfo.blue.now_experience.toFloat() - pkInfo.blue.experience.toFloat()
            }
        }

        mIvBlueProgress.processText = pkInfo.blue.now_experience.toString()

        // Badges are rewritten only when the level rises; an equal or lower level changes nothing.
        // During that pass every seat's badge is hidden when its uid is 0 or less and shown
        // otherwise.
        if (pkInfo.red.level > redLevel) {
            micList.forEachIndexed { index, roomMic ->

                if (redMicIndexes.contains(index)) {
                    mMicPkLevel[index].setRedPkLevel(pkInfo.red.level)
                }
                if (roomMic.uid <= 0) {
                    mMicPkLevel[index].visibility = View.INVISIBLE
                } else {
                    mMicPkLevel[index].visibility = View.VISIBLE
                }
            }

            redLevel = pkInfo.red.level
        }

        if (pkInfo.blue.level > blueLevel) {

            micList.forEachIndexed { index, roomMic ->
                if (blueMicIndexes.contains(index)) {
                    mMicPkLevel[index].setBluePkLevel(pkInfo.blue.level)
                }
                if (roomMic.uid <= 0) {
                    mMicPkLevel[index].visibility = View.INVISIBLE
                } else {
                    mMicPkLevel[index].visibility = View.VISIBLE
                }
            }
            blueLevel = pkInfo.blue.level
        }


    }


    /**
     * 隐藏PK信息
     */
    fun hidePk() {
        if (view.findViewById<LottieAnimationView>(R.id.iv_pk_heartteambattles).isAnimating) {
            view.findViewById<LottieAnimationView>(R.id.iv_pk_heartteambattles).cancelAnimation()
        }
        view.findViewById<ConstraintLayout>(R.id.cl_pk_root).visibility = View.GONE
        view.findViewById<ImageView>(R.id.ivPkRank).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.root_view).setPadding(0, 0, 0, 0)
        translationY = 0f.dp
        mMicCharmBg.forEach {
            // Restores charm backgrounds to this view's own current visibility, not to a fixed
            // value.
            it.visibility = visibility
        }
        mMicPkLevel.forEach {
            it.reset()
        }

        cancelCountDown()
    }


    fun getPkRank(): ImageView? = view.findViewById<ImageView>(R.id.ivPkRank)

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_chatting_pk_mic_view
    }

    /**
     * Stops the timer on removal so its callbacks no longer reach a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
    }

    private fun cancelCountDown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    fun startCountDown(value: Long) {
        cancelCountDown()
        // A zero duration shows 00:00 and starts no timer, so neither punishment callback fires.
        if (value == 0L) {
            findViewById<TextView>(R.id.tv_pk_time).text = "00:00"
            return
        }

        countDownTimer = object : CountDownTimer(value, 1000L) {

            // The pkType read at finish time chooses the callback; any other state fires neither.
            override fun onFinish() {
                if (AudioRoomManager.pkType == PkType.status_in_pk) {
                    enterPunishmentCall?.invoke()
                }
                if (AudioRoomManager.pkType == PkType.status_in_punish) {
                    endPunishmentCall?.invoke()
                }

            }

            override fun onTick(millisUntilFinished: Long) {

                findViewById<TextView>(R.id.tv_pk_time).text = TimeUtil.formatCountDown(millisUntilFinished)

            }

        }

        countDownTimer?.let {
            it.start()
        }
    }


}
