/*
 * Abstract seat panel for an audio room. The constructor inflates the subclass's layout. setData
 * copies the users into micList, and refreshLayout makes the seat views match it, adding or
 * removing seats at the end and then binding the name, charm, avatar and countdown of each seat.
 * seatViews, mMicCharmBg and mMicPkLevel are parallel lists that gain and lose entries together,
 * so index i names the same seat in each. Seat taps go to micClickListener with the seat, its user
 * and its index.
 */
package com.quararen.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quararen.base.been.UserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.living.R
import com.quararen.living.callback.MicClickListener
import com.quararen.living.pk.PkLevelLottieView

/**
 * The mic seats of an audio room: inflates getLayoutId() and keeps one seat view per entry of
 * micList in its mic_seats container; seat i shows micList[i].
 */
abstract class BaseMicView : FrameLayout {

    val view: View

    val micList = mutableListOf<UserInfo>()

    val data: MutableList<UserInfo> get() = micList

    val mMicCharmBg = mutableListOf<View>()

    val mMicPkLevel = mutableListOf<PkLevelLottieView>()

    private val seatViews = mutableListOf<View>()

    var micClickListener: MicClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // getLayoutId() is called here, during construction and before a subclass's own properties
        // are initialised, so it must return a value that does not rely on them.
        view = LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    abstract fun getLayoutId(): Int

    fun setData(list: List<UserInfo>) {
        micList.clear()
        micList.addAll(list)
        refreshLayout()
    }

    /** Adds or removes seat views to match micList and binds each seat. */
    fun refreshLayout() {
        val container = view.findViewById<ViewGroup>(R.id.mic_seats)
        while (seatViews.size < micList.size) {
            val seat = LayoutInflater.from(context).inflate(R.layout.living_item_mic_seat, container, false)
            val index = seatViews.size
            // index is fixed when the seat is made, but the user is looked up at tap time, so the
            // tap reports whoever sits there now; getOrNull ignores an index past the list's end.
            seat.setOnClickListener { micList.getOrNull(index)?.let { micClickListener?.onMicClick(seat, it, index) } }
            seatViews.add(seat)
            mMicCharmBg.add(seat.findViewById(R.id.tv_mic_charm))
            mMicPkLevel.add(seat.findViewById(R.id.lottie_mic_pk_level))
            container.addView(seat)
        }
        while (seatViews.size > micList.size) {
            // Seats come off the end, so the remaining indices, and the index each click listener
            // captured, stay valid.
            container.removeView(seatViews.removeAt(seatViews.size - 1))
            mMicCharmBg.removeAt(mMicCharmBg.size - 1)
            mMicPkLevel.removeAt(mMicPkLevel.size - 1)
        }
        micList.forEachIndexed { index, user ->
            val seat = seatViews[index]
            // An empty seat, with a uid of 0 or less, shows its number instead: index 2 shows "3".
            seat.findViewById<TextView>(R.id.tv_mic_name).text = if (user.uid > 0) user.nickname else "${index + 1}"
            (mMicCharmBg[index] as TextView).text = user.mike.toString()
            val avatar = seat.findViewById<ImageView>(R.id.iv_mic_avatar)
            if (user.uid > 0) ImgUtil.loadImage(context, user.avatar, avatar) else avatar.setImageResource(R.drawable.living_placeholder_image)
            // countdown is in seconds, so 15 becomes 15000 ms here.
            showMicCountdown(index, user.countdown * 1000L)
        }
    }

    /** Clears both PK progress bars. */
    fun resetProgress() {
        view.findViewById<PkProgressBar>(R.id.iv_red_progress)?.progress = 0f
        view.findViewById<PkProgressBar>(R.id.iv_blue_progress)?.progress = 0f
    }

    fun updateMicCountdown(index: Int, countdown: Int) {
        // Changes only the stored value; the seat's text changes at the next refreshLayout or
        // showMicCountdown.
        micList.getOrNull(index)?.countdown = countdown
    }

    /** Shows the seat's remaining time; zero or less hides it. */
    fun showMicCountdown(index: Int, millis: Long) {
        val tv = seatViews.getOrNull(index)?.findViewById<TextView>(R.id.tv_mic_countdown) ?: return
        tv.visibility = if (millis > 0) View.VISIBLE else View.GONE
        tv.text = TimeUtil.formatCountDown(millis)
    }
}
