/*
 * Shows one image in a zoomable PhotoView. setViewData loads the thumbnail, one button swaps in
 * the high-quality version and another saves the image to the gallery. The ImgWatchWrap travels in
 * the arguments bundle under KEY_URL. initData copies it into img, which initView and setViewData
 * read, so img is null until initData has run. Loader results come back through ImageLoadListener
 * callbacks.
 */
package com.galmeto.base.fragment.photo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.github.chrisbanes.photoview.PhotoView
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.toast.ToastUtil
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.utils.BitMapUitls

class PhotoFragment : SimpleBaseFragment() {

    var img: ImgWatchWrap? = null


    /**
     * Reads the fragment's own arguments, not the argments parameter; with no bundle or no parcel
     * under KEY_URL, img stays null.
     */
    override fun initData(argments: Bundle?) {

        arguments?.apply {
            getParcelable<ImgWatchWrap>(KEY_URL)?.apply {
                img = this
            }
        }


    }


    override fun initView(rootView: View?) {
        // The "see big image" button is only shown when a high quality url exists
        requireView().findViewById<Button>(R.id.btSeeBigImg).visibility = if (img == null || img?.highQuality.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The button hides itself as soon as the load starts, so it works once per view, and a
        // failed load does not show it again.
        requireView().findViewById<Button>(R.id.btSeeBigImg).setOnClickListener {
            ImageLoader.with(context).load(img?.highQuality).into(object : ImageLoadListener {
                override fun onFailed(e: Throwable?) {
                    ToastUtil.show(context, "查看图失败")
                }

                override fun onSuccess(bitmap: Bitmap?) {
                    // The safe call on view drops a bitmap that arrives after the view is gone.
                    view?.findViewById<PhotoView>(R.id.picture_view)?.setImageBitmap(bitmap)
                }
            })
            it.visibility = View.GONE
        }

        requireView().findViewById<Button>(R.id.btnSaveImg).setOnClickListener {
            // Prefers the high quality url and falls back to the thumbnail when it is null or empty.
            ImageLoader.with(context).load(img?.highQuality?.takeIf { it.isNotEmpty() } ?: img?.thumbnail).into(object : ImageLoadListener {
                override fun onFailed(e: Throwable?) {
                    ToastUtil.show(context, "保存失败")
                }

                override fun onSuccess(bitmap: Bitmap) {
                    // The success toast follows the savePhotoAsnc call directly; nothing from that
                    // call is checked.
                    BitMapUitls.savePhotoAsnc(bitmap)
                    ToastUtil.show(context, "已保存到相册")
                }
            })
        }
    }

    override fun requestLayoutId(): Int = R.layout.item_photo_list

    override fun setViewData(savedInstanceState: Bundle?) {
        // The placeholder, error and fallback images are all R.drawable.defult, so a null
        // thumbnail still shows that image.
        ImageLoader.with(context).placeholder(R.drawable.defult).error(R.drawable.defult).fallback(R.drawable.defult)
                .load(img?.thumbnail)
                .into(object : ImageLoadListener {

                    override fun onFailed(e: Throwable?) {
                        ToastUtil.show(context, "查看图失败")
                    }

                    override fun onSuccess(bitmap: Bitmap?) {
                        view?.findViewById<PhotoView>(R.id.picture_view)?.setImageBitmap(bitmap)
                    }
                })
    }

    companion object {
        const val KEY_URL = "string"

        /**
         * The only shown way to give img a value: the wrap is put into the arguments bundle, which
         * initData reads later.
         */
        fun newInstance(img: ImgWatchWrap): PhotoFragment {
            val photoFragment = PhotoFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_URL, img)
            photoFragment.arguments = bundle
            return photoFragment
        }
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
