package com.quararen.beautyui.page.stick

import android.content.Context
import com.quararen.beautyui.page.adj.adapt.EffectAdapter
import sensetime.senseme.com.effects.view.StickerItem

/** The stickers of a page by name and icon. */
class NativeStickerAdapter(items: List<StickerItem>, context: Context?) :
    EffectAdapter<StickerItem>(items, context) {
    override fun nameOf(item: StickerItem) = item.a_4

    override fun iconOf(item: StickerItem, selected: Boolean) = item.icon
}
