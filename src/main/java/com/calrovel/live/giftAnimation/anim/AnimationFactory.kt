/*
 * Routes gift animations to a shared list of IgiftView tracks through three queues, drained by one
 * coroutine on the main thread. addNewTrack puts a model on pendingQueue and starts the loop if
 * none exists. Each tick moves one item from pendingQueue, one from waitingQueue and tries one
 * from mergeQueue. Gifts no view can take are combined with matching mergeQueue entries and
 * retried until a view frees up. The owner must register this observer so onDestroy stops the loop
 * and clears the queues and views.
 */
package com.calrovel.live.giftAnimation.anim

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.live.room.giftAnimation.anim.IgiftView
import java.util.LinkedList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 礼物动画——动画模块
 */
class AnimationFactory(giftViews: MutableList<IgiftView>) : LifecycleObserver {

    /**
     * The same list object passed to the constructor, so the caller and addView share it;
     * onDestroy empties it.
     */
    private val trackViews = giftViews

    /**
     * Non-null while a dispatch loop exists; addNewTrack uses null to decide whether to start one.
     */
    private var job: Job? = null

    /**
     * Pause in milliseconds between loop ticks.
     */
    var delay:Long = 10

    //合并队列
    private val mergeQueue = LinkedList<GiftAnimationModel>()
    //中转队列
    private val pendingQueue = LinkedList<GiftAnimationModel>()
    //等待队列
    private val waitingQueue = LinkedList<GiftAnimationModel>()

    /**
     * 是否销毁
     */
    private var destroyed = false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // Set first so a tick that still runs returns at its next check.
        destroyed = true
        if (job?.isActive == true) {
            job?.cancel()
        }
        clearAll()
        trackViews.clear()
        mergeQueue.clear()
        pendingQueue.clear()
    }

    private fun startDispatchLoop() {
        // Built lazily and started by addNewTrack only after job is assigned, so a later call sees
        // a non-null job and adds no second loop.
        job = GlobalScope.launch(context = Dispatchers.Main, start = CoroutineStart.LAZY) {
            while (true) {
                if(destroyed){
                    return@launch
                }
                //1.从中转队列中获取礼物数据,查找是否有正在播放的同等类型的动画效果,
                //有则执行发放.否则放入等待队列.
                pendingQueue.peek()?.let { giftView ->
                    var hasBusyView = false
                    // Every busy view that accepts the gift plays it, not just the first; the head
                    // is popped either way and goes to waitingQueue only if none took it.
                    trackViews.forEach { it ->
                        if (it.isBusy() && it.accepts(giftView)) {
                            it.play(giftView)
                            hasBusyView = true
                            Log.d("TrackManager", "在处理同一个礼物")
                        }
                    }
                    pendingQueue.pop()
                    if (hasBusyView.not()) {
                        waitingQueue.add(giftView)
                    }
                }
                //2.从等待队列中获取礼物数据，查找是否有空闲的动画，
                //有则执行发放.否则丢到合并队列
                waitingQueue.peek()?.let {
                    // Popped whether or not dispatch succeeded, so a failed gift survives only
                    // through mergeQueue.
                    val trackHasAvailable: Boolean = dispatch(it)
                    waitingQueue.pop()
                    //分发失败则放到合并队列
                    if (!trackHasAvailable) {
                        var publishGift = false
                        //3.合并队列
                        for (item in mergeQueue) {
                            // A match on uid, otherUserId and id folds the gift into every such
                            // entry, e.g. amount 3 with mutil "2" plus amount 5 with empty mutil
                            // gives amount 8 and mutil "2".
                            if (item.uid == it.uid && item.otherUserId == it.otherUserId && item.id == it.id) {
                                item.giftAmount += it.giftAmount
                                val hisMultiSelected = if( TextUtils.isEmpty(item.data.mutil)) 0 else item.data.mutil.toInt()
                                val curMultiSelected = if( TextUtils.isEmpty(it.data.mutil)) 0 else it.data.mutil.toInt()
                                item.data.mutil = (hisMultiSelected+curMultiSelected).toString()
                                publishGift = true
                            }
                        }
                        if (publishGift.not()) {
                            mergeQueue.add(it)
                        }
                    }
                }
                //3.对合并队列中的数据进行发放
                mergeQueue.peek()?.let {
                    val isDispatch = dispatch(it)
                    if (isDispatch) {
                        // Popped only when a view took it, so an undispatched head is retried each
                        // tick and holds back the entries behind it.
                        mergeQueue.pop()
                    }
                }
                if (mergeQueue.isEmpty() && pendingQueue.isEmpty() && mergeQueue.isEmpty()) {
                    // Resetting job lets the next addNewTrack start a fresh loop.
                    job = null
                    break
                }
                delay(delay)
            }
        }
    }

    fun addView(trackView: IgiftView) {
        trackViews.add(trackView)
    }

    private fun dispatch(giftView: GiftAnimationModel): Boolean {
        // First pass gives the gift to every busy view that accepts it; only if none did, the
        // second pass hands it to the first idle view in list order. Returns true if any view
        // played it.
        var hasBusyView = false
        //是否补充
        trackViews.forEach {
            //有同种礼物在播放的view
            if (it.isBusy() && it.accepts(giftView)) {
                hasBusyView = true
                it.play(giftView)
                Log.d("TrackManager", "在处理同一个礼物")
            }
        }

        if (hasBusyView.not()) {
            //如果没有可用悬浮框 任意找一个空闲的进行展示
            trackViews.forEach {
                if (hasBusyView.not() && !it.isBusy()) {
                    hasBusyView = true
                    it.play(giftView)
                    Log.d("TrackManager", "空闲礼物")
                }
            }
        }

        return hasBusyView
    }

    fun addNewTrack(giftTrackMode: GiftAnimationModel) {
        Log.d("TrackManager", "onNewTrackArrive")
        pendingQueue.add(giftTrackMode)
        if (job == null) {
            startDispatchLoop()
            job?.start()
        }
    }

    fun clearAll() {
        mergeQueue.clear()
        pendingQueue.clear()
        trackViews.forEach {
            LogUtil.log(" normalGiftAnimationFactory.clear()3")
            it.clear()
        }
    }
}
