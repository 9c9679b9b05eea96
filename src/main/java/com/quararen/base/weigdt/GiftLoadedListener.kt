package com.quararen.base.weigdt

import android.text.Html
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.quararen.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When the Lottie composition has loaded, puts the sender's avatar into image slot "image_6" at
 * 112 px and the gift picture into "image_7" at 56 px.
 */
internal class GiftLoadedListener(private val giftView: BigLuckGiftView) : LottieOnCompositionLoadedListener {


    override fun onCompositionLoaded(composition: LottieComposition?) {
        giftView.giftMsg?.let { bean ->
            //发送者头像
            giftView.loadImage("image_6",
                    bean.msg!!.fromUserInfo.avatar,
                    giftView.rootView.findViewById<LottieAnimationView>(R.id.gift_av),
                    112)

            //礼物
            giftView.loadImage("image_7",
                    bean.giftBean.img,
                    giftView.rootView.findViewById(R.id.gift_av),
                    56)
            // The caption appears 1.2 seconds later: the coroutine waits off the main thread, then
            // switches to Main because the text view must be changed on the UI thread.
            GlobalScope.launch {
                delay(1200L)
                withContext(Dispatchers.Main) {
                    // Fixed words are rendered white and the sender nickname and gift price
                    // yellow, and the line then scrolls as a marquee.
                    giftView.rootView.findViewById<MarqueeTextView>(R.id.content_tv).text =
                        Html.fromHtml("<font color='#ffffff'>恭喜</font> <font color='#FFEB1C'>"
                            + bean.msg!!.fromUserInfo.nickname
                            + "</font> <font color='#ffffff'>获得</font><font color='#FFEB1C'>"
                            + bean.giftBean.price + "</font><font color='#ffffff'>钻石大奖，快来围观吧~</font>")
                    giftView.rootView.findViewById<MarqueeTextView>(R.id.content_tv).startScroll()
                }
            }
        }
    }

}
