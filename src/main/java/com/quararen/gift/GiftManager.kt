package com.quararen.gift

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.TopNotifyBean
import com.quararen.base.been.im.MsgGiftMsg
import com.fenrinor.datasource.ReposityManager
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity
import com.quararen.gift.view.GiftTopNotifyAnim
import com.quararen.ut.helper.ActivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.URL

/**
 * The gift panel's lists by gift type (1 luck, 2 private chat, 3 guard, 4 backpack, 7 noble,
 * 11 common, 12 chest), cut into pages of [PAGE_SIZE] for the panel's 4-column grids, with the gift
 * picked in each type. It also plays the room's gift notices on the activity in front: top
 * notices one after another, animations only while special effects are on.
 */
class GiftManager private constructor() {

    private val gifts = HashMap<Int, List<GiftItemBean>>()
    private val selected = HashMap<Int, GiftItemBean>()
    private val notifyQueue = ArrayDeque<TopNotifyBean>()
    private var notifyView: GiftTopNotifyAnim? = null
    private var specialEffectOn = true

    /** Loads the list of a type the panel fetches itself; other types are stored by their tabs. */
    fun requestGiftList(type: Int) {
        val repo = ReposityManager.get().getRepo(GiftReposity::class.java)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (type) {
                    1 -> setGiftList(1, repo.getLuckyGiftList(UserInfoManager.uid))
                    2, 11, 12 -> {
                        val info = repo.loadGiftGrabInfo(UserInfoManager.uid).data
                        setGiftList(12, info.yyTreasureList)
                        setGiftList(11, info.yyList)
                        setGiftList(2, info.yyList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setGiftList(type: Int, list: List<GiftItemBean>?) {
        gifts[type] = ArrayList(list ?: emptyList())
    }

    fun getPageCount(type: Int): Int = ((gifts[type]?.size ?: 0) + PAGE_SIZE - 1) / PAGE_SIZE

    /** The gifts of one page; empty past the last page. */
    fun getPageGifts(type: Int, page: Int): List<GiftItemBean> {
        val list = gifts[type] ?: return emptyList()
        val from = page * PAGE_SIZE
        return if (from >= list.size) emptyList() else list.subList(from, minOf(from + PAGE_SIZE, list.size))
    }

    fun setSelectedGift(type: Int, gift: GiftItemBean?) {
        if (gift == null) selected.remove(type) else selected[type] = gift
    }

    fun getSelectedGift(type: Int): GiftItemBean? = selected[type]

    fun resetSelection(type: Int) {
        selected.remove(type)
        gifts[type]?.forEach { it.isSelected = false }
    }

    fun isSpecialEffectOn(): Boolean = specialEffectOn

    /** The room's special-effects menu item calls this: it switches gift animations on or off. */
    fun showGiftPanel() {
        specialEffectOn = !specialEffectOn
    }

    /** Shows the notice now, or after the ones already waiting. */
    fun showTopNotify(bean: TopNotifyBean) {
        notifyQueue.addLast(bean)
        if (notifyView?.showing != true) showNextNotify()
    }

    private fun showNextNotify() {
        val bean = notifyQueue.removeFirstOrNull() ?: return
        val activity = ActivityManager.getInstance().currentActivity ?: return
        val view = GiftTopNotifyAnim(activity)
        notifyView = view
        contentOf(activity).addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.show(bean) {
            (view.parent as? ViewGroup)?.removeView(view)
            showNextNotify()
        }
    }

    /** Plays the full-screen animation at [url]; [content] is its spoken description. */
    fun playAnimation(url: String?, content: String?) {
        if (!specialEffectOn || url.isNullOrEmpty()) return
        val activity = ActivityManager.getInstance().currentActivity ?: return
        val player = SVGAImageView(activity)
        player.contentDescription = content
        contentOf(activity).addView(player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        player.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onFinished() {
                (player.parent as? ViewGroup)?.removeView(player)
            }
        }
        SVGAParser(activity).decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                player.setImageDrawable(SVGADrawable(videoItem))
                player.startAnimation()
            }

            override fun onError() {
                (player.parent as? ViewGroup)?.removeView(player)
            }
        })
    }

    /** Plays the animation of the gift a message carries. */
    fun playGiftAnimation(msg: MsgGiftMsg) {
        val gift = msg.giftBean
        playAnimation(if (gift.giftAnimation.isNullOrEmpty()) gift.animation else gift.giftAnimation, gift.name)
    }

    private fun contentOf(activity: Activity): ViewGroup = activity.findViewById(android.R.id.content)

    companion object {
        const val PAGE_SIZE = 8
        private val INSTANCE = GiftManager()

        @JvmStatic
        fun getInstance(): GiftManager = INSTANCE
    }
}
