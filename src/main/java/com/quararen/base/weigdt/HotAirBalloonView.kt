/*
 * Shows a one-shot hot-air-balloon effect. An SVGA animation decoded from assets plays in the
 * inflated layout, while a banner with a Lottie header and scrolling text is pushed into a
 * BarrageLine. showContent drives the whole sequence and makes the view visible, and the SVGA
 * finish callback hides it again.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.base.R
import com.quararen.base.utils.ImgUtil
import java.net.MalformedURLException

class HotAirBalloonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The parser is created on the first showContent call, not at construction.
     */
    private val parser: SVGAParser by lazy { SVGAParser(context) }

    private lateinit var balloonRoot: View

    /**
     * With this view as root, inflate attaches the layout and returns this view itself, so
     * balloonRoot is the container.
     */
    init {
        // 获取View
        balloonRoot = inflate(context, R.layout.base_view_hot_air_balloon, this)
    }

    fun showContent(content: String) {
        // The callback is replaced on every call. When the SVGA animation finishes, the whole view
        // goes GONE, which ends the effect.
        balloonRoot.findViewById<SVGAImageView>(R.id.balloon_sv).callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                visibility = View.GONE
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }

        try {
            // Decoding reports back through the completion object. The drawable is set and started
            // only on success, and an error leaves the view visible without the balloon.
            parser.decodeFromAssets("anim_hot_air_balloon.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    balloonRoot.findViewById<SVGAImageView>(R.id.balloon_sv).setImageDrawable(drawable)
                    balloonRoot.findViewById<SVGAImageView>(R.id.balloon_sv).startAnimation()
                }

                override fun onError() {
                }
            })

            // The banner is inflated with no parent so it can be handed to the BarrageLine as a
            // standalone item.
            val balloonTop = inflate(context, R.layout.base_balloon_top, null)
            val topLottie = balloonTop.findViewById<LottieAnimationView>(R.id.top_anim_lv)
            ImgUtil.loadLottie(topLottie, "balloon_top.json", "balloon/images")

            (findCachedView(R.id.top_fv) as BarrageLine).setStayTime(3500)
            (findCachedView(R.id.top_fv) as BarrageLine).addBarrage(balloonTop)

            // The text is filled in after the banner has been added, and then its scrolling is
            // started.
            val contentTv = balloonTop.findViewById<MarqueeTextView>(R.id.content_tv)
            contentTv.text = content
            balloonTop.findViewById<MarqueeTextView>(R.id.content_tv).startScroll()
            // The view is made visible before decoding completes, so the banner can appear ahead
            // of the balloon.
            visibility = View.VISIBLE

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }


    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        return viewCache!![id] ?: run {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
