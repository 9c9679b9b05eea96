/*
 * Shows a PK MVP celebration as a centered dialog that the user cannot cancel. newInstance places
 * the MVP bean in the arguments, and initViewData reads it back. It then puts the nickname into a
 * Lottie text layer, starts the animation after a short delay, and swaps the avatar into the
 * composition once that composition has loaded. When the animation ends, the dialog dismisses
 * itself.
 */
package com.quararen.living.pk

import android.animation.Animator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.TextDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.PkMvpBean
import com.quararen.base.ext.handleText
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.dialog_pk_mvp.*

class PkMvpDialog : BaseDialogFragment() {

    // Stays null until initViewData reads it from the arguments under the key that newInstance
    // uses.
    var mvpBean: PkMvpBean? = null
    override fun initViewData() {
        arguments?.let {
            mvpBean = it.getParcelable("ARGUMENT_PK_MVP")
        }
        // Loading the asset and playing it run 300 ms after the view is posted, not right away.
        lav_pk_mvp.postDelayed({
            ImgUtil.loadLottieAsset(lav_pk_mvp, "MVP.json", "pk/MVPimages")
            lav_pk_mvp.playAnimation()
        }, 300)
        val textDelegate = TextDelegate(lav_pk_mvp)
        // The nickname is cut by handleText(4) and bound to the "text" layer.
        textDelegate.setText("text", mvpBean?.nickname?.handleText(4))
        lav_pk_mvp.setTextDelegate(textDelegate)

        // The avatar is fetched only once the composition exists, so it has an image slot to
        // replace.
        lav_pk_mvp.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition) {
                Glide.with(requireContext()).asBitmap().load(mvpBean?.head_url)
                    .transform(CenterCrop(), CircleCrop())
                    .override(140, 140)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Swaps the 140x140 circle-cropped avatar into the composition's
                            // "image_14" image.
                            lav_pk_mvp.updateBitmap("image_14", resource)
                        }
                    })
            }
        })


        lav_pk_mvp.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {

            }

            // Finishing the animation is the only place this dialog closes itself, since init
            // turns off cancelling.
            override fun onAnimationEnd(p0: Animator?) {
                lav_pk_mvp.cancelAnimation()
                lav_pk_mvp.clearAnimation()
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationRepeat(p0: Animator?) {

            }

        })


    }

    companion object {
        /**
         * The key used here must match the one that initViewData reads, or mvpBean stays null.
         */
        fun newInstance(mvpBean: PkMvpBean) = PkMvpDialog().apply {
            arguments = Bundle().apply {
                putParcelable("ARGUMENT_PK_MVP", mvpBean)
            }
        }
    }

    init {
        applyCancelable(false)
        applyGravityStyle(Gravity.CENTER)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_pk_mvp

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
