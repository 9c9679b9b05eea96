/*
 * A dialog that pairs a horizontal strip of sticker-category buttons with a pager of sticker
 * pages. The options list drives both. init binds it to the strip's adapter, and the lazy
 * stickPage list builds one fragment per entry in the same order, so a button's list index is also
 * its pager index. A button click deselects the previous option, moves the pager and selects the
 * new one. A page's selection callback swaps the close-button drawable and resets selection on
 * every page, while the close button asks every page to reset.
 */
package com.quararen.beautyui.page

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.beautyui.R
import com.quararen.beautyui.page.stick.BaseStickFragment
import com.quararen.beautyui.page.stick.NativeStickPageFragment
import com.quararen.beautyui.page.stick.ObjStickFragment
import com.quararen.beautyui.page.stick.StickerQuickOptionsAdapter
import com.quararen.beautyui.page.stick.SticksPageFragment
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_stick.*
import sensetime.senseme.com.effects.view.StickerOptionsItem

class StickDialog : BaseDialogFragment() {

    private val mStickerOptionsAdapter by lazy { StickerQuickOptionsAdapter() }
    /**
     * The option and holder last clicked, kept so the next click can clear and rebind them; both
     * stay null until the first click.
     */
    private var selectedItem: StickerOptionsItem? = null
    private var selectedHolder: BaseViewHolder? = null

    // 2D贴纸id
    private val stickerId2d = "3cd2dae0f6c211e8877702f2beb67403"
    // 人像大头Id
    private val stickerIdFaceMorph = "73bffb50f6c211e899f602f2be7c2171"
    // 手势互动id
    private val stickerIdHandAction = "5aea6840f6c211e899f602f2be7c2171"
    // Avatar贴纸id
    private val stickerIdAvatar = "46028a20f6c211e888ea020d88863a42"
    // 3D贴纸id
    private val stickerId3d = "4e869010f6c211e888ea020d88863a42"
    // 形变贴纸id
    private val stickerIdDeformation = "6d036ef0f6c211e899f602f2be7c2171"
    // 背景分割贴纸id
    private val stickerIdBgSegment = "65365cf0f6c211e8877702f2beb67403"
    // 粒子id
    private val stickerIdParticles = "7c6089f0f6c211e8877702f2beb67403"

    override fun getViewLayoutId(): Int = R.layout.dialog_stick

    // 贴纸分类列表 name对应id
    private val optionsList = arrayListOf(
        StickerOptionsItem("sticker_new_engine", R.drawable.sticker_local_unselected,R.drawable.sticker_local_selected),
        StickerOptionsItem(stickerId2d, R.drawable.sticker_2d_unselected, R.drawable.sticker_2d_selected),
        StickerOptionsItem(stickerId3d, R.drawable.sticker_3d_unselected, R.drawable.sticker_3d_selected),
        StickerOptionsItem(stickerIdHandAction, R.drawable.sticker_hand_action_unselected, R.drawable.sticker_hand_action_selected),
        StickerOptionsItem(stickerIdBgSegment, R.drawable.sticker_bg_segment_unselected ,R.drawable.sticker_bg_segment_selected),
        StickerOptionsItem(stickerIdDeformation, R.drawable.sticker_dedormation_unselected, R.drawable.sticker_dedormation_selected),
        StickerOptionsItem(stickerIdAvatar, R.drawable.sticker_avatar_unselected, R.drawable.sticker_avatar_selected),
        StickerOptionsItem(stickerIdFaceMorph, R.drawable.sticker_face_morph_unselected, R.drawable.sticker_face_morph_selected),
        StickerOptionsItem(stickerIdParticles, R.drawable.particles_unselected,R.drawable.particles_selected),
        StickerOptionsItem("object_track", R.drawable.object_track_unselected,R.drawable.object_track_selected)
    )

    /**
     * Each getter here and below returns the same id string that names its category's entry in
     * optionsList.
     */
    public fun getAvatarId(): String {
        return stickerIdAvatar
    }

    public fun getFaceMorphId(): String {
        return stickerIdFaceMorph
    }

    public fun getBgSegmentId(): String {
        return stickerIdBgSegment
    }

    public fun getDeformationId(): String {
        return stickerIdDeformation
    }

    public fun getHandActionId(): String {
        return stickerIdHandAction
    }

    public fun get2dId(): String {
        return stickerId2d
    }

    public fun get3dId(): String {
        return stickerId3d
    }

    fun getParticlesId():String{
        return stickerIdParticles
    }

    override fun createViewModelAndObserveLiveData() {

    }


    /**
     * Every selected flag is cleared before the list reaches the adapter, so no option shows as
     * selected until a click sets one.
     */
    override fun init() {
        // Restores the plain close drawable and calls onResetAdapterSelect(true) on every page.
        // The page callback instead calls it with no argument.
        iv_close_sticker.setOnClickListener {
            iv_close_sticker.background= resources.getDrawable(R.drawable.close_sticker)
            stickPage.forEach {
                it.onResetAdapterSelect(true)
            }
        }
        // One row laid out horizontally, so the options form a single scrollable strip.
        rv_sticker_options.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        // With a space of 0 the decoration adds no offset at all.
        rv_sticker_options.addItemDecoration(SpaceItemDecoration(0))
        rv_sticker_options.adapter = mStickerOptionsAdapter
        optionsList.forEach {
            it.selected = false
        }
        mStickerOptionsAdapter.setNewData(optionsList)
        // This first read of stickPage builds all the fragments, in optionsList order.
        vpStick.adapter = MyFragmentPagerAdapter(childFragmentManager, stickPage)
        // indexOf finds the first equal entry. Example: with option 0 selected, a click on option
        // 2 clears and rebinds 0, moves the pager to page 2, then flags and rebinds 2. Every page
        // is first told the new index through setPreviousIndex.
        mStickerOptionsAdapter.itemClickListener = { holder, item ->
            val index = optionsList.indexOf(item)
            stickPage.forEach { it.setPreviousIndex(index) }
            selectedItem?.let {
                it?.selected = false
            }
            if (selectedHolder != null)
                mStickerOptionsAdapter.bindOptionItem(selectedHolder!!, selectedItem!!)
            vpStick.setCurrentItem(index)
            selectedItem = item
            selectedHolder = holder
            selectedItem?.let {
                it?.selected = true
            }
            mStickerOptionsAdapter.bindOptionItem(selectedHolder!!, selectedItem!!)
        }

        // Posted so it runs after the strip has laid out and a holder for position 0 can exist. If
        // none is found, nothing is clicked.
        rv_sticker_options.post {
            val holder = rv_sticker_options.findViewHolderForLayoutPosition(0)
            holder?.itemView?.performClick()
        }
    }


    /**
     * Picks the fragment type by option name: "object_track" and "sticker_new_engine" each have
     * their own page, and every other option gets a SticksPageFragment given its id name. Each
     * fragment is added to retList before its callback is set.
     */
    private val stickPage: ArrayList<BaseStickFragment> by lazy {
        val retList = arrayListOf<BaseStickFragment>()
        optionsList.forEachIndexed { index, effectType ->
            when (effectType.name) {
                "object_track" -> {
                    ObjStickFragment.newInstance(index)
                }
                "sticker_new_engine" -> {
                    NativeStickPageFragment.newInstance(index)
                }
                else -> {
                    SticksPageFragment.newInstance(index, effectType.name)


                }
            }
                .apply {
                    retList.add(this)
                    // true shows the selected close drawable and false the plain one. Either way
                    // every page in retList is reset, including pages added after this one, since
                    // the callback reads retList only when it runs.
                    onSelectionChanged = {

                        if (it){
                            this@StickDialog.iv_close_sticker.background= this@StickDialog.resources.getDrawable(R.drawable.close_sticker_selected)
                        }else{
                            this@StickDialog.iv_close_sticker.background= this@StickDialog.resources.getDrawable(R.drawable.close_sticker)
                        }
                        // 重置所有页面的选中状态
                        retList.forEach { fragment ->
                            fragment.onResetAdapterSelect()
                        }

                    }
                }
        }

        return@lazy retList

    }

    /**
     * Gives every item except adapter position 0 a top offset of space. A view with no adapter
     * position also gets the offset, since its position is not 0.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition != 0) {// 除第一个外都留顶部间距
                outRect.top = space
            }
        }
    }


    override fun onStart() {
        super.onStart()

        // Both dialog and window are asserted non-null. A dimAmount of 0 leaves the content behind
        // the dialog undarkened.
        val window = dialog!!.window!!
        val attributes = window.attributes
        attributes.dimAmount = 0f
        window.attributes = attributes


    }


}
