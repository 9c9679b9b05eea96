/*
 * Object-tracking page that lists object items in a six-column grid and lets at most one be
 * selected. Tapping a new item calls the renderer's e(true) and h(), highlights the item, decodes
 * its a_4 resource into DrawOverlapHelper.overlayBitmap and dismisses the parent dialog. Tapping
 * the selected item again calls e(false) and clears the indices and the bitmap.
 * onResetAdapterSelect repeats those clearing steps, but only when clearDisplay is true.
 */
package com.quararen.beautyui.page.stick

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quararen.beautify.DrawOverlapHelper
import com.quararen.beautyui.page.StickDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import kotlinx.android.synthetic.main.fragment_stick.*
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.ObjectItem

// Object-tracking sticker page
class ObjStickFragment : BaseStickFragment() {
    private var selectedItem = -1 // Obj 页单独缓存选中项
    override var pageTag: String = "object_track"
    private var objectItems: ArrayList<ObjectItem> = arrayListOf()
    private val mObjectAdapter by lazy { ObjectAdapter(objectItems, context) }

    companion object {
        fun newInstance(tabIndex: Int): ObjStickFragment {
            return ObjStickFragment().apply {
                arguments = Bundle().apply {
                    putInt("tabIndex", tabIndex)
                }
            }
        }
    }

    override fun onResetAdapterSelect(clearDisplay: Boolean) {
        // With clearDisplay false the call does nothing, so the selection and the overlay bitmap
        // stay as they are.
        if (clearDisplay) {
            setSelectedIndex(-1)
            mObjectAdapter.setSelectedIndex(-1)
            mObjectAdapter.notifyDataSetChanged()
            getDisplay()?.e(false)
            setPreviousIndex(-1)
            selectedItem = -1
            DrawOverlapHelper.overlayBitmap = null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rv_sticker_icons.layoutManager = GridLayoutManager(context, 6)
        rv_sticker_icons.addItemDecoration(StickDialog.SpaceItemDecoration(0))

        // Loaded synchronously on the main thread, and only while the list is empty, so a
        // recreated view reuses the same items.
        if (objectItems.isEmpty()) {
            objectItems.addAll(FileUtils.a_7())
        }
        // Each new view starts with nothing highlighted, even if selectedIndex still holds an
        // earlier choice.
        mObjectAdapter.setSelectedIndex(-1)
        rv_sticker_icons.setAdapter(mObjectAdapter)
        mObjectAdapter.mOnClickListener = View.OnClickListener { view ->
            val index = view.tag.toString().toInt()
            // Tapping the highlighted item switches it off; any other index replaces the current
            // selection.
            if (index == getSelectedIndex()) {
                // Deselect
                setSelectedIndex(-1)
                mObjectAdapter.setSelectedIndex(-1)
                mObjectAdapter.notifyDataSetChanged()
                getDisplay()?.e(false)
                setPreviousIndex(-1)
                selectedItem = -1
                DrawOverlapHelper.overlayBitmap = null
            } else {
                setSelectedIndex(index)
                setPreviousIndex(tabIndex)
                getDisplay()?.e(true)
                mObjectAdapter.setSelectedIndex(index)
                getDisplay()?.h()
                mObjectAdapter.notifyDataSetChanged()

                // This page sets the overlay bitmap back to null only on a deselect or on a reset
                // with clearDisplay true.
                val bitmap = BitmapFactory.decodeResource(context?.resources, objectItems[index].a_4)
                DrawOverlapHelper.overlayBitmap = bitmap
                selectedItem = index

                // 选中后自动收起弹窗
                val parent = parentFragment as? BaseDialogFragment
                // Dismisses only when the parent is a BaseDialogFragment; otherwise the page stays
                // open.
                parent?.dismiss()
            }
        }
    }
}
