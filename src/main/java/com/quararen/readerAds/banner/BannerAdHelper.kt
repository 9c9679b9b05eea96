/*
 * Loads a native express ad through the ad SDK and renders it. The view goes into the container
 * only after rendering succeeds. At most one ad is kept, because showing a new one destroys the
 * previous one. The expiry countdown starts when the ad is shown and is restarted rather than
 * stacked. AdsHelper registers this helper as a lifecycle observer, so ON_DESTROY cancels the
 * timer and releases the ad.
 */
package com.quararen.readerAds.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.quararen.readerAds.AdsHelper

/**
 * Loads one express banner ad of the given width (dp) and width/height ratio into a container.
 * A shown banner expires after expireMillis; onExpired is then called so the host can load a new
 * one. Closing it (dislike) or destroying the helper removes it from the container.
 */
class BannerAdHelper(
    private val context: Context,
    private val expireMillis: Int,
    lifecycle: Lifecycle,
    adId: String
) : AdsHelper(context, lifecycle, adId) {

    /**
     * Set by the host. It runs on the main thread once the shown banner's time is up.
     */
    var onExpired: (() -> Unit)? = null

    /**
     * Posting on the main looper keeps expire, and so onExpired, on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val expire = Runnable { onExpired?.invoke() }
    private var currentAd: TTNativeExpressAd? = null
    private var container: ViewGroup? = null

    private val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    fun loadBanner(widthDp: Int, ratio: Double, container: ViewGroup, activity: Activity) {
        this.container = container
        // The height is width divided by ratio: 320 dp at ratio 6.4 gives 50 dp. A ratio of zero
        // or less sends a height of 0.
        val heightDp = if (ratio > 0) (widthDp / ratio).toFloat() else 0f
        val adSlot = AdSlot.Builder()
            .setCodeId(adId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(widthDp.toFloat(), heightDp)
            .setAdCount(1)
            .build()
        // loadHandler hears onAdFailed on an SDK error and when no ad comes back. onAdLoaded fires
        // before rendering, so a render failure can still follow it with onAdFailed.
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                loadHandler?.onAdFailed()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                val ad = ads?.firstOrNull()
                if (ad == null) {
                    loadHandler?.onAdFailed()
                    return
                }
                loadHandler?.onAdLoaded()
                show(ad, activity)
            }
        })
    }

    private fun show(ad: TTNativeExpressAd, activity: Activity) {
        // The previous ad is destroyed before the reference is replaced, so it is not left alive
        // unreferenced.
        currentAd?.destroy()
        currentAd = ad
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: android.view.View?, type: Int) {
            }

            override fun onAdShow(view: android.view.View?, type: Int) {
                // Removing before posting means repeated onAdShow calls restart the countdown
                // instead of queuing several expiry calls.
                handler.removeCallbacks(expire)
                handler.postDelayed(expire, expireMillis.toLong())
            }

            override fun onRenderFail(view: android.view.View?, message: String?, code: Int) {
                loadHandler?.onAdFailed()
            }

            override fun onRenderSuccess(view: android.view.View?, width: Float, height: Float) {
                // The old banner is cleared first, so the container holds only the newly rendered
                // view.
                container?.removeAllViews()
                view?.let { container?.addView(it) }
            }
        })
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                // Choosing dislike only empties the container. The ad stays current and its expiry
                // timer keeps running.
                container?.removeAllViews()
            }

            override fun onCancel() {
            }
        })
        ad.render()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The pending expiry is cancelled so onExpired cannot fire after the host is destroyed.
        handler.removeCallbacks(expire)
        currentAd?.destroy()
        currentAd = null
        container?.removeAllViews()
    }
}
