/*
 * Loads one native express feed ad through TTAdSdk at a size given by the caller and renders it.
 * The rendered view, or null when the SDK returns no ads, goes to handlerData. loadAd stores the
 * size and both callbacks so that loadIfIdle can repeat the same request later, guarded by the
 * loading flag. Loaded ads pile up in adList: onResume re-renders them after a gap of at least ten
 * seconds, and onDestroy destroys and clears them. A choice in the SDK's dislike dialog passes the
 * ad's express view to handleDislike.
 */
package com.quararen.readerAds.news_feed

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.quararen.readerAds.AdsHelper

class NewsFeedHelper(
        var context: Context, lifecycle: Lifecycle, code: String,
        isDownLoadAppTip: Boolean = true,
        val handler: AdsHelper.OnLoadAdSimpleHandler? = null
) : AdsHelper(context, lifecycle, code, isDownLoadAppTip, handler) {

    /**
     * Every loaded ad is appended here, and the list is emptied only in onDestroy after each entry
     * has been destroyed.
     */
    private val adList: ArrayList<TTNativeExpressAd> by lazy {
        ArrayList()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adList.forEach {
            it.destroy()
        }
        adList.clear()
    }

    /**
     * Reset to 1 at the start of every loadAd, so each request asks for one ad.
     */
    private var adCount = 1

    private val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    fun createAdSlot(width: Float, height: Float, adCount: Int): AdSlot {
        return AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(adCount)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build()
    }

    /**
     * Stays null until the first ON_RESUME, so the first resume never re-renders.
     */
    private var lastResumeTime: Long? = null
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        //判断距上次恢复的时间
        lastResumeTime?.also {
            val currentTimeMillis = System.currentTimeMillis()
            val dur = currentTimeMillis - it
            // Example: resumes at 0 ms and then at 12000 ms give a dur of 12000, so every held ad
            // is re-rendered. A resume at 5000 ms does not re-render, and because lastResumeTime
            // is updated on every resume, the ten-second window restarts each time.
            if (dur >= 10000) {
                // Any Throwable from a render call is caught here, and catching it also ends the
                // loop for the remaining ads.
                try {
                    //重新渲染广告
                    adList.forEach {
                        it.render()
                    }

                } catch (e: Throwable) {
                }
            }
        }
        lastResumeTime = System.currentTimeMillis()
    }

    /**
     * Set by loadAd and reused by loadIfIdle; because it is lateinit, loadAd must run once before
     * loadIfIdle.
     */
    private lateinit var sizeDp: Array<Float>

    private var loading = false
    private lateinit var handlerData: (View?) -> Unit
    private lateinit var handleDislike: (View?) -> Unit

    fun loadAd(
            sizeDp: Array<Float>,
            activity: Activity,
            handlerData: (View?) -> Unit,
            handleDislike: (View?) -> Unit
    ) {
        adCount = 1
        this.sizeDp = sizeDp
        this.handlerData = handlerData
        this.handleDislike = handleDislike
        // A one-element sizeDp gives a height of 0f: arrayOf(360f) requests a 360×0 view, while
        // arrayOf(360f, 640f) requests 360×640.
        val adSlot = createAdSlot(sizeDp[0], if (sizeDp.size > 1) sizeDp[1] else 0f, adCount)
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(p0: Int, p1: String) {
                Log.e("NewsFeedHelper", "loadListAd failed - $p0 -$p1")
                this@NewsFeedHelper.handler?.onAdFailed()
                loading = false
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>) {
                // onAdLoaded is reported before the empty check, so it also fires when the list is
                // empty.
                this@NewsFeedHelper.handler?.onAdLoaded()
                if (list.isEmpty()) {
                    handlerData.invoke(null)
                    loading = false
                    return
                }
                list[0].setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(p0: View?, p1: Int) {
                    }

                    override fun onAdShow(p0: View?, p1: Int) {

                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                        loading = false
                    }

                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                        loading = false
                        Log.e("HAOPAI", "onRenderSuccess")

                        handlerData.invoke(p0)

                    }

                })
                // Kept so that onResume can re-render it and onDestroy can destroy it.
                adList.add(list[0])

                list[0].render()
                list[0].setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onCancel() {

                    }

                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        // Passes the ad's current expressAdView, fetched at selection time rather
                        // than the view captured in onRenderSuccess.
                        handleDislike.invoke(list[0].expressAdView)
                    }

                    override fun onShow() {


                    }

                })
            }
        })

    }


    /**
     * Repeats the last loadAd request with its stored size and callbacks, but only when no guarded
     * request is still in flight.
     */
    fun loadIfIdle(activity: Activity) {
        if (loading) {
            return
        }
        // loadAd never sets this flag itself, so only requests started here are guarded; onError,
        // an empty result or a render callback clears it again.
        loading = true

        loadAd(sizeDp, activity, handlerData, handleDislike)
    }

}
