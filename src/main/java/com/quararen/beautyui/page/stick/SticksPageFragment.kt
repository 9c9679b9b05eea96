/*
 * Fills a six-column grid from the list FileUtils.d returns for the category, once per fragment
 * instance. A tap reads the position from the tile's tag and records it in the base fragment and
 * in the adapter. It then passes that sticker's b to the display. onResetAdapterSelect clears both
 * selections and redraws.
 */
package com.quararen.beautyui.page.stick

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quararen.beautyui.page.StickDialog
import kotlinx.android.synthetic.main.fragment_stick.*
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.StickerItem

/**
 * The stickers of one category (its id names the material folder): a tap puts that sticker on
 * the display.
 */
class SticksPageFragment : BaseStickFragment() {
    /**
     * Read once on first use; a missing category gives an empty string.
     */
    override val pageTag: String by lazy { arguments?.getString("category") ?: "" }
    private val stickerItems = arrayListOf<StickerItem>()
    /**
     * The adapter holds this same list, so filling it in onViewCreated needs no extra hand-off.
     */
    private val adapter by lazy { NativeStickerAdapter(stickerItems, context) }

    companion object {
        fun newInstance(tabIndex: Int, category: String) = SticksPageFragment().apply {
            arguments = Bundle().apply {
                putInt("tabIndex", tabIndex)
                putString("category", category)
            }
        }
    }

    override fun onResetAdapterSelect(clearDisplay: Boolean) {
        setSelectedIndex(-1)
        // With clearDisplay false the display call is skipped and only the highlights are cleared.
        if (clearDisplay) getDisplay()?.g()
        adapter.setSelectedIndex(-1)
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The instance keeps stickerItems across view recreation; the isEmpty check stops the list
        // from being appended twice.
        if (stickerItems.isEmpty()) stickerItems.addAll(FileUtils.d(context, pageTag))
        rv_sticker_icons.layoutManager = GridLayoutManager(context, 6)
        rv_sticker_icons.addItemDecoration(StickDialog.SpaceItemDecoration(0))
        rv_sticker_icons.adapter = adapter
        adapter.mOnClickListener = View.OnClickListener { v ->
            val index = v.tag.toString().toInt()
            dispatchSelection(true)
            setPreviousIndex(tabIndex)
            setSelectedIndex(index)
            adapter.setSelectedIndex(index)
            getDisplay()?.f(true)
            getDisplay()?.b(stickerItems[index].b)
            // A full rebind clears the old highlight and draws the new one.
            adapter.notifyDataSetChanged()
        }
    }
}
