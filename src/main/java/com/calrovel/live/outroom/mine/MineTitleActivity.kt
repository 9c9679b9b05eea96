/*
 * Shows the user's titles as a swipeable card gallery and lets them put one title on or take it
 * off, with a Lottie animation when a title is put on. setViewData prepares the pager and the
 * animation, loads the user's avatar into the animation, and asks the view model for the title
 * list. When the list arrives, observeLiveData builds one card view per title and a
 * MineTitleAdapter that reports wear-button taps back here. Each tap calls useLabel and shows a
 * loading dialog. The use result then closes the dialog, refreshes the cards and may play the
 * animation; the toast stream instead closes the dialog and shows the message.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint
import android.animation.Animator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.dp2px
import com.galmeto.base.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_mine_title.*

class MineTitleActivity : BaseActivity<MineViewModel>() {


    // Set only when a non-empty title list arrives; the useLiveData observer calls into it, so a
    // use result must not come before that.
    private lateinit var adapter: MineTitleAdapter
    // Holds one card view per title, in the same order as result.data, so the adapter can pair
    // views and models by index.
    private val viewList = ArrayList<View>()

    override fun requestLayoutId() = R.layout.activity_mine_title
    // Stores the is_use value of the last tapped title; 0 means it was tapped while not worn, so
    // the use result plays the put-on animation.
    private var selectedIndex = 0;

    @SuppressLint("RestrictedApi")
    override fun observeLiveData() {
        viewModel.mineTitleLiveData.observe(this, Observer { result ->
            result?.let {
                // An empty list returns early, which leaves the pager with no adapter.
                if (result.data.size <= 0) return@Observer
                (0 until result.data.size).forEach {
                    // Inflated with no parent, because the adapter attaches each view to the pager
                    // itself.
                    viewList.add(LayoutInflater.from(this).inflate(R.layout.item_title_card, null));
                }
                adapter = MineTitleAdapter(viewList, result.data, this);
                // The adapter calls this with the title's lid, its is_use value from before the
                // adapter toggles it, and its avatar URL.
                adapter.setListener { id, type, avatar ->
                    selectedIndex = type
                    if (type == 0) {
                        lottieAvatar.visibility = View.VISIBLE;

                        // Circle-crops the title's avatar into a 270x286 bitmap and swaps it into
                        // the animation's image_1 slot, so the animation shows the title just put
                        // on.
                        Glide.with(this)
                            .asBitmap()
                            .load(avatar)
                            .optionalTransform(
                                WebpDrawable::class.java,
                                WebpDrawableTransformation(CircleCrop())
                            )
                            .into(object : SimpleTarget<Bitmap>(270, 286) {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    lottieAvatar.updateBitmap(
                                        "image_1",
                                        resource
                                    )
                                }


                            })
                    }
                    // The outcome comes back through useLiveData on success or through the toast
                    // stream otherwise, and both close this dialog.
                    viewModel.useLabel(id, type);
                    LoadingDialog.getInstance().showLoadingDialog(this);

                }
                // The adapter also acts as the scroll listener, which drives the card scaling and
                // fading as the user swipes.
                galleryViewpager.addOnPageChangeListener(adapter)
                galleryViewpager.adapter = adapter;
            }
        })

        viewModel.useLiveData.observe(this, Observer {
            LoadingDialog.getInstance().cancelLoadingDialog();
            // Redraws the tapped card and the card that was worn before, using the is_use values
            // the adapter already toggled on tap.
            adapter.updateSelectionState();
            if (selectedIndex == 0) {
                lottieAvatar.playAnimation();
            }
        })

        viewModel.getShowToastLiveData().observe(this, Observer {
            ToastUtils.show(this@MineTitleActivity, it);
            LoadingDialog.getInstance().cancelLoadingDialog();
        })

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        PubUtils.initWindow(this);
        hideToolbar();
        // Keeps up to ten pages on each side attached, so neighbouring cards stay in place for the
        // scroll effects.
        galleryViewpager.offscreenPageLimit = 10
        // 30 dp of side padding lets parts of the neighbouring cards show beside the centred one.
        galleryViewpager.setPadding(
            30f.dp2px(),
            0,
            30f.dp2px(),
            0
        )

        viewModel.loadUserLabelList();
        // The image folder is set before the animation so its image assets resolve from
        // images/title.
        lottieAvatar.setImageAssetsFolder("images/title")
        lottieAvatar.setAnimation("json/title.json")
        lottieAvatar.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            // When the animation ends it is hidden along with its background until the next
            // put-on.
            override fun onAnimationEnd(animation: Animator?) {
                lottieAvatar.visibility = View.GONE
                ivLottieBg.visibility = View.GONE;
                lottieAvatar.cancelAnimation();
            }

            override fun onAnimationStart(animation: Animator?) {
                ivLottieBg.visibility = View.VISIBLE;
            }
        })

        // Loads the user's avatar without memory or disk cache, then crops it centred and round
        // into a 232x232 bitmap for the image_2 slot.
        Glide.with(this)
            .asBitmap()
            .load(UserInfoManager.getUserInfo()?.avatar)
            .transforms(CenterCrop(), CircleCrop())
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : SimpleTarget<Bitmap>(232, 232) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    lottieAvatar.updateBitmap(
                        "image_2",
                        resource
                    )
                }


            })

        ivBack.setOnClickListener {
            finish()
        }

    }

}
