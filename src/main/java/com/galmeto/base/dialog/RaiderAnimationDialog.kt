/*
 * Shows a Lottie award animation whose avatar images and text layers are filled from the first
 * five entries of the view model's raider data. createViewModelAndObserveLiveData creates the view
 * model and registers the observer. init then requests page 1 and starts the animation, so the
 * swaps land on an animation that may already be playing. Each avatar is fetched asynchronously by
 * Glide, and the two replaceImg overloads push the resulting bitmaps into the LottieAnimationView.
 * Text layers are swapped synchronously through a TextDelegate.
 */
package com.galmeto.base.dialog

import android.app.Application
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quararen.frame.mvvm.ViewModelFactory
import com.galmeto.base.R
import com.galmeto.base.bean.RaiderModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.calrovel.live.room.viewmodel.LiveRoomViewModel

class RaiderAnimationDialog : BaseDialogFragment() {

    /**
     * lateinit, so any access before createViewModelAndObserveLiveData assigns it throws
     * UninitializedPropertyAccessException; init depends on that order.
     */
    private lateinit var viewModel: LiveRoomViewModel


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_raider_animation
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // The factory receives the application context and this dialog's arguments; the cast fails
        // if the fragment is detached and context is null.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(context?.applicationContext as Application, arguments)).get(
            LiveRoomViewModel::class.java)
        viewModel.raiderLiveData.observe(this, object : Observer<CommonParseModel<RaiderModel>> {
            override fun onChanged(req: CommonParseModel<RaiderModel>?) {
                // A null update or a list with fewer than five entries leaves the animation
                // unchanged, and entries past the fifth are ignored, so all indices 0 to 4 below
                // are in range.
                req?.takeIf { it.data.list.size >= 5 }?.let {
                    // Fill the animation's avatar slots and text layers with the first five entries
                    replaceImg("image_8", req.data.list.get(0).avatar, requireView().findViewById(R.id.lottieRaiderBg), 112)
                    replaceImg("image_4", req.data.list.get(1).avatar, requireView().findViewById(R.id.lottieRaiderBg), 112)
                    replaceImg("image_7", req.data.list.get(2).avatar, requireView().findViewById(R.id.lottieRaiderBg), 112)
                    replaceImg("image_2", req.data.list.get(3).avatar, requireView().findViewById(R.id.lottieRaiderBg), 112)
                    replaceImg("image_5", req.data.list.get(4).avatar, requireView().findViewById(R.id.lottieRaiderBg), 112)
                    // The sixth slot gets a bundled drawable instead of an avatar, at 68 pixels
                    // rather than the 112 used for avatars.
                    replaceImg("image_0", R.drawable.studio_duobao_gb_n, requireView().findViewById(R.id.lottieRaiderBg), 68)
                    // The delegate must be attached to the view before its replacements take
                    // effect; each setText swaps a text layer whose original content equals the
                    // first argument.
                    val textDelegate = TextDelegate(requireView().findViewById<LottieAnimationView>(R.id.lottieRaiderBg))
                    requireView().findViewById<LottieAnimationView>(R.id.lottieRaiderBg).setTextDelegate(textDelegate)
                    textDelegate.setText("user-name-01", req.data.list.get(0).nickname)
                    textDelegate.setText("user-name-02", req.data.list.get(1).nickname)
                    textDelegate.setText("user-name-03", req.data.list.get(2).nickname)
                    textDelegate.setText("user-name-04", req.data.list.get(3).nickname)
                    textDelegate.setText("user-name-05", req.data.list.get(4).nickname)
                    textDelegate.setText("prop-name-01", req.data.list.get(0).prop)
                    textDelegate.setText("prop-name-02", req.data.list.get(1).prop)
                    textDelegate.setText("prop-name-03", req.data.list.get(2).prop)
                    textDelegate.setText("prop-name-04", req.data.list.get(3).prop)
                    textDelegate.setText("prop-name-05", req.data.list.get(4).prop)
                }
            }
        })
    }

    override fun init() {
        // Triggers the request whose result later reaches raiderLiveData and the observer above.
        viewModel.lostRaidersPage(1)
        // Set before setAnimation so the image assets named in the JSON resolve from this folder.
        requireView().findViewById<LottieAnimationView>(R.id.lottieRaiderBg).imageAssetsFolder = "images/dbaward"
        requireView().findViewById<LottieAnimationView>(R.id.lottieRaiderBg).setAnimation("json/dbaward.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottieRaiderBg).playAnimation()
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    // Loads the image as a circular bitmap and swaps it into the Lottie image asset named by key
    private fun replaceImg(key: String, url: String, lottieAnimationView: LottieAnimationView, size: Int) {
        // For size 112, Glide produces a 112 by 112 bitmap: CenterCrop fills the square, then
        // CircleCrop masks it to a circle.
        Glide.with(this).asBitmap().load(url).transforms(CenterCrop(), CircleCrop()).into(object:
            SimpleTarget<Bitmap>(size, size) {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Runs only when loading succeeds; a failed load leaves the animation's default
                // image for that key.
                lottieAnimationView.updateBitmap(key, resource)
            }
        })
    }

    /**
     * Variant for a drawable resource; it applies no crop, so the image is only scaled to size by
     * size.
     */
    private fun replaceImg(key: String, res: Int, lottieAnimationView: LottieAnimationView, size: Int) {
        Glide.with(this).asBitmap().load(res).into(object: SimpleTarget<Bitmap>(size, size) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                lottieAnimationView.updateBitmap(key, resource)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Gravity is applied on every start, after the dialog window exists.
        applyGravityStyle(GravityEnum.Center)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
