/*
 * Names each object and decodes its bitmap with BitmapFactory.decodeResource each time a tile
 * binds, using the base adapter's context; selected tiles get the same bitmap.
 */
package com.quararen.beautyui.page.stick

import android.content.Context
import android.graphics.BitmapFactory
import com.quararen.beautyui.page.adj.adapt.EffectAdapter
import sensetime.senseme.com.effects.view.ObjectItem

/** The trackable objects by name and picture. */
class ObjectAdapter(items: List<ObjectItem>, context: Context?) :
    EffectAdapter<ObjectItem>(items, context) {
    override fun nameOf(item: ObjectItem) = item.name

    override fun iconOf(item: ObjectItem, selected: Boolean) =
        BitmapFactory.decodeResource(context.resources, item.a_4)
}
