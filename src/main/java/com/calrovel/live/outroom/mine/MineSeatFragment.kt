/*
 * Shows a swipeable gallery of seat frames and lets the user wear or take off the frame on the
 * visible page. The gallery shows the vip list or the activity list, depending on the "pos"
 * argument. A page listener keeps choicePos on the visible item and maps its is_use and is_get
 * flags to a status: 0 can wear, 1 wearing, 2 not owned. A button tap sends the chosen lid and
 * status to the view model under a loading dialog. When useLiveData fires, the local flags and
 * status flip, and wearing also plays a Lottie animation with the frame and user avatars placed
 * into its images.
 */
package com.calrovel.live.outroom.mine

import android.animation.Animator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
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
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MineTitleModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.dp2px
import com.galmeto.base.widget.LoadingDialog
import kotlinx.android.synthetic.main.fragment_mine_seat.*

class MineSeatFragment() : BaseFragment<MineViewModel>() {

    companion object {
        /**
         * Stores pos in the arguments for initData to read back; 0 picks the vip list, any other
         * value the activity list.
         */
        fun newInstance(pos: Int): MineSeatFragment {
            return MineSeatFragment().apply {
                val bundle = Bundle()
                bundle.putInt("pos", pos)
                arguments = bundle
            }

        }
    }

    private lateinit var adapter: MineSeatAdapter
    var pos = 0
    // Holds 0, 1 or 2 as set by updateWearButton, and is also sent to useSeatFrame as the action
    // to perform.
    var status = 0

    private var choicePos = 0 //当前选中页

    private val itemViews = ArrayList<View>()
    private val datas = ArrayList<MineTitleModel>()

    override fun initData(argments: Bundle) {
        this.pos = argments.getInt("pos")
    }

    override fun observeLiveData() {

        // Each emission rebuilds the views and the adapter from scratch, so both lists are cleared
        // before refilling.
        viewModel.mineSeatLiveData.observe(this, Observer {
            it?.apply {
                datas.clear()
                itemViews.clear()
                if (pos == 0) {
                    datas.addAll(it.data.vip)
                } else {
                    datas.addAll(it.data.activity)
                }
                if (datas.size > 0) {
                    btnWear.visibility = View.VISIBLE
                    tvNoDataTip.visibility = View.GONE

                    for (i in 0 until datas.size) {
                        // One card view is inflated per item, so itemViews and datas stay the same
                        // length and index i in one matches index i in the other.
                        val view = LayoutInflater.from(activity).inflate(R.layout.item_title_set_card, null)
                        itemViews.add(view)
                    }
                    // choicePos is reset to 0 to match this first page until the page listener
                    // reports another.
                    choicePos = 0
                    updateWearButton(datas[0])
                    // Without this removal, each reload would leave one more stale adapter
                    // attached to the pager as a page listener.
                    if (::adapter.isInitialized) {
                        galleryViewpager.removeOnPageChangeListener(adapter)
                    }
                    adapter = MineSeatAdapter(itemViews, datas, context!!)
                    adapter.setOnPageListener {
                        choicePos = it
                        updateWearButton(datas[it])
                    }
                    galleryViewpager.addOnPageChangeListener(adapter!!)
                    galleryViewpager.adapter = adapter
                } else {
                    tvNoDataTip.visibility = View.VISIBLE
                    btnWear.visibility = View.GONE

                }
            }
        })

        // Treats any emission as the result of the last request and applies the action that
        // matches status, the same value the click sent.
        viewModel.useLiveData.observe(this, Observer {
            LoadingDialog.getInstance().cancelLoadingDialog()
            if (status == 0) {
                // Only one frame is worn at a time, so every item is cleared before the chosen one
                // is marked.
                datas.forEach { it.is_use = 0 }
                datas[choicePos].is_use = 1
                status = 1
                btnWear.setBackgroundResource(R.drawable.seat_btn_cancelwearing_n)
                lottieAvatar.visibility = View.VISIBLE
                adapter.selectSeat(choicePos)
                // Decodes the frame avatar to a 270 by 286 bitmap, circle-cropping it when it is a
                // WebP animation, and swaps it into the animation's image_1 slot once loaded.
                Glide.with(this).asBitmap()
                        .load(datas[choicePos].avatar)
                        .optionalTransform(
                                WebpDrawable::class.java,
                                WebpDrawableTransformation(
                                        CircleCrop()
                                )
                        )
                        .into(object : SimpleTarget<Bitmap>(270, 286) {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                lottieAvatar.updateBitmap("image_1", resource)
                            }
                        })
                lottieAvatar.playAnimation()

            } else if (status == 1) {
                // Only the current item is cleared here; status 2 never arrives because the click
                // handler returns early for it.
                datas[choicePos].is_use = 0
                status = 0
                btnWear.setBackgroundResource(R.drawable.seat_btn_wear_n)
                adapter.selectSeat(choicePos)

            }

            LoadingDialog.getInstance().cancelLoadingDialog()
        })

        viewModel.showToastLiveData.observe(this, Observer {
            ToastUtils.show(context, it)
            LoadingDialog.getInstance().cancelLoadingDialog()
        })

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Keeps up to 10 pages on each side attached so cards are not recreated while swiping, and
        // the side padding lets neighbouring cards show at the edges.
        galleryViewpager.offscreenPageLimit = 10
        galleryViewpager.setPadding(30f.dp2px(), 0, 30f.dp2px(), 0)

        viewModel.loadSeatFrameList()
        lottieAvatar.imageAssetsFolder = "images/seat" //设置assets文件夹下文件源合成动画图片
        lottieAvatar.setAnimation("json/seat.json") //设置合成动画的json源文件
        lottieAvatar.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Hides the animation and its backdrop when it finishes, so it plays once per wear.
            override fun onAnimationEnd(animation: Animator?) {
                lottieAvatar.visibility = View.GONE
                ivLottieBg.setVisibility(View.GONE)
                lottieAvatar.cancelAnimation()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                ivLottieBg.setVisibility(View.VISIBLE)
            }

        })

        // Places the current user's avatar, center- and circle-cropped to a 232 px square, into
        // image_2. Memory and disk caching are skipped, so the avatar is fetched again each time.
        Glide.with(this@MineSeatFragment).asBitmap()
                .load(UserInfoManager.getUserInfo()?.avatar)
                .transforms(
                        CenterCrop(),
                        CircleCrop()
                )
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : SimpleTarget<Bitmap>(116 * 2, 116 * 2) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        lottieAvatar.updateBitmap("image_2", resource)
                    }
                })



        btnWear.setOnClickListener {
            // A frame that is not owned does nothing on tap, and an empty list has no item at
            // choicePos to send.
            if (status == 2) {
                return@setOnClickListener
            }
            if (datas.size<=0){
                return@setOnClickListener
            }
            LoadingDialog.getInstance().showLoadingDialog(activity)
            viewModel.useSeatFrame(datas[choicePos].lid, status)
        }

    }

    // Checks are tried in order: is_use 0 with is_get 1 first, then is_use 1, then is_get 0. If
    // none match, for example is_use 0 with is_get 2, status and the button keep their previous
    // values.
    private fun updateWearButton(mineTitleModel: MineTitleModel) {
        if (mineTitleModel.is_use == 0 && mineTitleModel.is_get == 1) {
            status = 0
            btnWear.setBackgroundResource(R.drawable.seat_btn_wear_n)
        } else if (mineTitleModel.is_use == 1) {
            status = 1
            btnWear.setBackgroundResource(R.drawable.seat_btn_cancelwearing_n)
        } else if (mineTitleModel.is_get == 0) {
            status = 2
            btnWear.setBackgroundResource(R.drawable.seat_btn_unwear_n)
        }
    }


    override fun initView(rootView: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestLayoutId(): Int = R.layout.fragment_mine_seat

}
