/*
 * Sticker page for the new engine: lists sticker items in a six-column grid and, on a tap, marks
 * the item selected and passes its b value to the renderer. The items are loaded once from
 * FileUtils.d on the IO dispatcher inside a coroutine started in onActivityCreated. Only after
 * loading are the click listener and adapter attached, and onDestroyView cancels that job.
 */
package com.quararen.beautyui.page.stick

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quararen.beautyui.page.StickDialog
import kotlinx.android.synthetic.main.fragment_stick.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.StickerItem

// New-engine sticker page
class NativeStickPageFragment : BaseStickFragment() {
    override var pageTag: String = "sticker_new_engine"
    var stickerItems: ArrayList<StickerItem> = arrayListOf()
    private var loadJob: Job? = null
    /**
     * Built on first use around the same stickerItems list, so items added to that list appear
     * after notifyDataSetChanged.
     */
    val mNativeStickerAdapter: NativeStickerAdapter by lazy {
        NativeStickerAdapter(stickerItems, context)
    }

    companion object {
        fun newInstance(tabIndex: Int): NativeStickPageFragment {
            return NativeStickPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("tabIndex", tabIndex)
                }
            }
        }
    }

    private fun setAdapterClickListener() {
        mNativeStickerAdapter.mOnClickListener = View.OnClickListener { view ->
            dispatchSelection(true)
            // Each item's position is kept in its view tag; a tag of "3" gives index 3, and
            // stickerItems[3].b is what reaches the renderer.
            val index = view.tag.toString().toInt()
            // previousIndex receives this page's tabIndex, not an item position.
            setPreviousIndex(tabIndex)
            setSelectedIndex(index)
            mNativeStickerAdapter.setSelectedIndex(index)
            getDisplay()!!.f(true)
            getDisplay()!!.b(stickerItems[index].b)
            mNativeStickerAdapter.notifyDataSetChanged()
        }
    }

    override fun onResetAdapterSelect(clearDisplay: Boolean) {
        setSelectedIndex(-1)
        setPreviousIndex(-1)
        getDisplay()?.g()
        mNativeStickerAdapter.setSelectedIndex(-1)
        mNativeStickerAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rv_sticker_icons.layoutManager = GridLayoutManager(context, 6)
        rv_sticker_icons.addItemDecoration(StickDialog.SpaceItemDecoration(0))
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            // Skips loading when the list already holds items from an earlier view of this
            // fragment instance, so the list is not filled twice.
            if (stickerItems.isEmpty()) {
                val items = withContext(Dispatchers.IO) { FileUtils.d(context, "newEngine") }
                stickerItems.addAll(items)
            }
            setAdapterClickListener()
            rv_sticker_icons.setAdapter(mNativeStickerAdapter)
            // Highlights the first item in the adapter without changing selectedIndex or calling
            // the renderer.
            mNativeStickerAdapter.setSelectedIndex(0)
            mNativeStickerAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }
}
