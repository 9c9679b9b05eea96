/*
 * Builds a settings dialog with a horizontal row of ten beauty options above a pager of four
 * BeautyPage instances, each page covering a group of those options' filters. Tapping an option
 * marks it selected in BeautyOptionsAdapter and moves the pager to its page. The reset button
 * resets only the page on screen. Options, pages and adapter are each built lazily, once per
 * dialog instance.
 */
package com.quararen.beautyui.page

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.R
import com.quararen.beautyui.page.adj.BeautyPage
import com.quararen.beautyui.page.adj.adapt.BeautyOptionsAdapter
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_new_beauty.*
import sensetime.senseme.com.effects.view.BeautyOptionsItem

class BeautySettingDialog : BaseDialogFragment() {
    /**
     * This order must match the page grouping below, since the click handler turns an option's
     * position into a page by dividing by three. For example, eyelash at index 7 gives page 2, and
     * the patch at index 9 gives page 3.
     */
    private val beautyOptionsListLazy = lazy {
        arrayListOf(
            BeautyOptionsItem(
                title = R.string.beauty_item_smoothing_skin,
                filterName = BeautifyFaceAction.FILTER_SMOOTHING,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_meibai.png"
            ), BeautyOptionsItem(
                title = R.string.beauty_item_white_face,
                filterName = BeautifyFaceAction.FILTER_WHITTEN,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_menpi.png"
            ), BeautyOptionsItem(
                title = R.string.beauty_item_ruddy_skin,
                filterName = BeautifyFaceAction.FILTER_VITALITY,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_hongrun.png"
            ), BeautyOptionsItem(
                title = R.string.beauty_item_enlarged_eye,
                filterName = BeautifyFaceAction.FILTER_ENLARGEEYE,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_meiyan.png"
            ), BeautyOptionsItem(
                title = R.string.beauty_item_face_lift,
                filterName = BeautifyFaceAction.FILTER_SHRINKFACE,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_miantiao.png"
            ), BeautyOptionsItem(
                title = R.string.beauty_item_skin_color,
                filterName = BeautifyFaceAction.FILTER_SKINCOLOR,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_qise.png"
            ), BeautyOptionsItem(
                title = R.string.beauty_item_eye_shadow,
                filterName = BeautifyFaceAction.FILTER_EYESHADOW,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_yanying.png",
                compatStandardMode = true
            ), BeautyOptionsItem(
                title = R.string.beauty_item_eyelash,
                filterName = BeautifyFaceAction.FILTER_MEIJIE,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_maojie.png",
                compatStandardMode = true
            ), BeautyOptionsItem(
                title = R.string.beauty_item_eyebrow,
                filterName = BeautifyFaceAction.FILTER_MEIMAO,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/beauty_meimao.png",
                compatStandardMode = true
            ), BeautyOptionsItem(
                title = R.string.beauty_item_patch,
                filterName = BeautifyFaceAction.FILTER_PERSONALPATCH,
                iconUrl = "https://files.example/file/material/pink/cover/beauty/uCrop_20200330_115622.jpeg"
            )
        )
    }
    /**
     * The filter groups (three, three, three, then one) follow the option order above. The last
     * two pages are built with the true constructor flag.
     */
    private val pagesLazy = lazy {
        arrayListOf(
            BeautyPage().apply {
                setFilterEnables(
                    listOf(
                        BeautifyFaceAction.FILTER_SMOOTHING,
                        BeautifyFaceAction.FILTER_WHITTEN,
                        BeautifyFaceAction.FILTER_VITALITY
                    )
                )
            },
            BeautyPage().apply {
                setFilterEnables(
                    listOf(
                        BeautifyFaceAction.FILTER_ENLARGEEYE,
                        BeautifyFaceAction.FILTER_SHRINKFACE,
                        BeautifyFaceAction.FILTER_SKINCOLOR
                    )
                )
            },
            BeautyPage(true).apply {
                setFilterEnables(
                    listOf(
                        BeautifyFaceAction.FILTER_EYESHADOW,
                        BeautifyFaceAction.FILTER_MEIJIE,
                        BeautifyFaceAction.FILTER_MEIMAO
                    )
                )
            },
            BeautyPage(true).apply {
                setFilterEnables(listOf(BeautifyFaceAction.FILTER_PERSONALPATCH))
            }
        )
    }
    /**
     * Created on first access, which is in init, so the adapter receives the fragment's context as
     * it stands at that point.
     */
    private val beautyOptionsAdapterLazy =
        lazy { BeautyOptionsAdapter(mBeautyOptionsList, context) }
    private val mBeautyOptionsAdapter: BeautyOptionsAdapter
        get() = beautyOptionsAdapterLazy.value
    /**
     * Both delegates share the lazies above. The same BeautyPage objects therefore serve both the
     * pager and the reset button.
     */
    private val mBeautyOptionsList by beautyOptionsListLazy
    private val pages: ArrayList<BeautyPage> by pagesLazy

    override fun getViewLayoutId(): Int = R.layout.dialog_new_beauty

    override fun createViewModelAndObserveLiveData() {
    }

    override fun init() {
        // Color.parseColor throws IllegalArgumentException if the configured color string is
        // malformed, so the config value must be parseable.
        rv_beauty_options.setBackgroundColor(
            Color.parseColor(
                BeautifyManager.config.backgroundColor
            )
        )
        vp.setBackgroundColor(
            Color.parseColor(
                BeautifyManager.config.backgroundColor
            )
        )
        vp.adapter = MyFragmentPagerAdapter(childFragmentManager, pages)
        // One span in horizontal orientation lays the options out as a single scrolling row.
        rv_beauty_options.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        rv_beauty_options.adapter = mBeautyOptionsAdapter
        mBeautyOptionsAdapter.setItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The adapter must tag each item view with its numeric position. A non-numeric tag
                // throws NumberFormatException here.
                val index = Integer.parseInt(v.tag.toString())
                mBeautyOptionsAdapter.selectPosition(index)
                // Every item is rebound so the previous selection's highlight is cleared.
                mBeautyOptionsAdapter.notifyDataSetChanged()
                // The tapped option's position maps to its page; each page holds three options in order.
                vp.currentItem = index / 3
            }
        })
        reset.setOnClickListener {
            // Only the visible page's filters are reset. The other pages keep their values.
            pages[vp.currentItem].reset()
        }
    }

    override fun onStart() {
        super.onStart()
        // Throws if no dialog or window exists yet. A dim amount of zero leaves what is behind the
        // dialog undimmed.
        val window = dialog?.window!!
        window.attributes = window.attributes.apply {
            dimAmount = 0f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pads both sides of every item, so neighbours end up 2 × space apart. With space 8, that
     * means 16 between items and 8 at each end.
     */
    class BeautyItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = space
            outRect.right = space

        }
    }

    /**
     * Every item except the one at adapter position 0 gets a top gap. An item reporting position
     * -1, such as one being removed, also gets the gap.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) != 0) outRect.top = space

        }
    }
}
