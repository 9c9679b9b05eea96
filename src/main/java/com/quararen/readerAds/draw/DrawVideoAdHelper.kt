/*
 * Loads one full-screen draw-feed express ad through the TTAdSdk ad SDK, renders it and hands the
 * rendered view to onRenderSuccess. loadAd builds an AdSlot sized to the screen in dp. The loading
 * flag then blocks overlapping requests until the load fails or the render finishes. Each loaded
 * ad is kept in adList so that onDestroy can destroy it.
 */
package com.quararen.readerAds.draw

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.quararen.readerAds.AdsHelper
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil

class DrawVideoAdHelper(
    private val context: Context,
    lifecycle: Lifecycle,
    adId: String,
    isDownLoadAppTip: Boolean = true,
    handler: AdsHelper.OnLoadAdSimpleHandler? = null,
    val onRenderSuccess: (View) -> Unit
) : AdsHelper(context, lifecycle, adId, isDownLoadAppTip, handler) {

    private val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    // 屏幕宽高，转换为dp
    private val sizeDp: List<Float> by lazy {
        // Index 0 is the width and index 1 the height; createAdSlot reads them in that order as
        // the accepted express view size.
        val screenSizePx = listOf(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
        return@lazy List(screenSizePx.size) {
            ViewUtil.px2dp(screenSizePx[it].toInt()).toFloat()
        }
    }

    /**
     * Holds every ad that reached onNativeExpressAdLoad, in load order; nothing here removes
     * entries, so onDestroy destroys all of them.
     */
    private val adList: ArrayList<TTNativeExpressAd> by lazy { ArrayList() }

    /**
     * Stays true from the start of loadAd until onError, an empty result or a render callback, and
     * while it is true further loadAd calls return at once.
     */
    private var loading = false

    /**
     * Annotated for ON_DESTROY of an observed lifecycle; releases the SDK resources of each held
     * ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adList.forEach {
            it.destroy()
        }
    }

    /**
     * Width and height come from sizeDp in dp, while the PRELOAD load type and deep-link support
     * are the same for every request.
     */
    private fun createAdSlot(sizeDp: List<Float>, adCount: Int): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adId)
            .setExpressViewAcceptedSize(sizeDp.get(0), sizeDp.get(1))
            .setSupportDeepLink(true)
            .setAdCount(adCount)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
    }

    fun loadAd() {
        if (loading) {
            return
        }
        loading = true
        // Requests a single ad, and only list[0] of the result is used.
        val adSlot = createAdSlot(sizeDp, 1)
        adNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(p0: Int, p1: String?) {
                loading = false
                loadHandler?.onAdFailed()
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                // A null or empty result counts as a failure and clears the flag so that a later
                // loadAd can retry.
                if (list.isNullOrEmpty()) {
                    loadHandler?.onAdFailed()
                    loading = false
                    return
                }
                // onAdLoaded is reported before rendering, so it fires even if the render later
                // fails.
                loadHandler?.onAdLoaded()
                adList.add(list[0])
                list[0].setExpressInteractionListener(object :
                    TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(p0: View?, p1: Int) {
                    }

                    override fun onAdShow(p0: View?, p1: Int) {

                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                        loading = false
                    }

                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                        loading = false
                        // A null view is dropped, but loading has already been cleared.
                        p0?.also {
                            onRenderSuccess.invoke(it)
                        }

                    }

                })
                // The outcome arrives through the interaction listener set above, which is why
                // that listener is attached before render is called.
                list[0].render()
            }
        });
    }
}
