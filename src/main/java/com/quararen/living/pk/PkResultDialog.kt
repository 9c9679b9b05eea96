/*
 * Plays a centered Lottie animation for a finished PK round, then hands the MVP bean to onFinished
 * and dismisses itself. newInstance stores the result code and the bean in the arguments.
 * initViewData reads them back, picks the animation assets for that result and attaches an end
 * listener. onFinished must be set before the animation ends to receive the bean, and it is
 * skipped when no bean was passed.
 */
package com.quararen.living.pk

import android.animation.Animator
import android.os.Bundle
import android.view.Gravity
import com.airbnb.lottie.LottieAnimationView
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.PkMvpBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlin.properties.Delegates

class PkResultDialog : BaseDialogFragment() {

    val blueWinValue = 1
    val matchValue = 2
    /**
     * Only this class can change it, and it never does, so it stays 0, the red-win code matched by
     * the first when branch.
     */
    var mySide = 0
        private set

    companion object {

        /**
         * @param pkResult 比赛结果 0 红方胜 1 蓝方胜 2 平局
         * @param bean mvp
         */
        fun newInstance(pkResult: Int, bean: PkMvpBean?) =
            PkResultDialog().apply {
                arguments = Bundle().apply {
                    putInt("ARGUMENT_PK_RESULT", pkResult)
                    putParcelable("ARGUMENT_PK_MVP", bean)
                }
            }

    }

    var mvpBean: PkMvpBean? = null
    /**
     * The notNull delegate throws if this is read before initViewData assigns it from the
     * arguments.
     */
    var pkResult by Delegates.notNull<Int>()
    var onFinished: ((PkMvpBean) -> Unit)? = null

    init {
        applyCancelable(false)
        applyGravityStyle(Gravity.CENTER)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_pk_result_layout
    }

    override fun initViewData() {
        val bundle = arguments
        if (bundle != null) {
            // getInt falls back to 0 when the key is missing, which the when below treats as a red
            // win.
            pkResult = bundle.getInt("ARGUMENT_PK_RESULT")
            mvpBean = bundle.getParcelable("ARGUMENT_PK_MVP")

            // Example: pkResult 1 loads bluewin.json with images from pk/bluewinimages. Any value
            // other than 0, 1 or 2 loads no animation.
            when (pkResult) {
                mySide -> {
                    val lottieAnimationView =
                        requireView().findViewById<LottieAnimationView>(R.id.lottieAnimPkResult)
                    ImgUtil.loadLottieZip(lottieAnimationView, "redwin.json", "pk/redwinimages")
                }
                blueWinValue -> {
                    val lottieAnimationView =
                        requireView().findViewById<LottieAnimationView>(R.id.lottieAnimPkResult)
                    ImgUtil.loadLottieZip(lottieAnimationView, "bluewin.json", "pk/bluewinimages")
                }
                matchValue -> {
                    val lottieAnimationView =
                        requireView().findViewById<LottieAnimationView>(R.id.lottieAnimPkResult)
                    ImgUtil.loadLottieZip(lottieAnimationView, "match.json", "pk/matchimages")
                }
                else -> {}
            }

        }
        // Attached whether or not arguments were present.
        requireView().findViewById<LottieAnimationView>(R.id.lottieAnimPkResult)
            .addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // onFinished gets the bean only when one was passed, but the dialog dismisses
                    // either way.
                    mvpBean?.let {
                        onFinished?.invoke(it)
                    }
                    // 释放资源
                    view?.findViewById<LottieAnimationView>(R.id.lottieAnimPkResult)
                        ?.apply {
                            cancelAnimation()
                            clearAnimation()
                        }
                    // Lets the dismissal go ahead even if the fragment state was already saved.
                    dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
