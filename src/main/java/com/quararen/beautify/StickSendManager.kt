/*
 * Keeps one process-wide sticker list, which initStickers fills in the background or
 * replaceStickers overwrites. selectSticker looks an entry up by id, hands it to
 * BeautifyManager.displayRenderer and remembers it as the current selection. The list writers and
 * the lookup all lock the object's own monitor.
 */
package com.quararen.beautify

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.StickerItem

object StickSendManager {
    var stickerList: ArrayList<StickerItem> = arrayListOf()
    private var selectedSticker: StickerItem? = null

    @Synchronized
    fun replaceStickers(list: ArrayList<StickerItem>) {
        stickerList.clear()
        list.forEach {
            // Each entry is rebuilt as a new StickerItem with a null second argument, so the list
            // never holds the caller's objects.
            stickerList.add(StickerItem(it.a_4, null, it.b))
        }
    }

    fun initStickers(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            loadStickersIfEmpty(context)
        }
    }

    private fun loadStickersIfEmpty(context: Context) {
        // The check outside the lock skips locking once loaded. The check inside keeps a
        // concurrent replaceStickers result from being overwritten.
        if (stickerList.isEmpty()) {
            FileUtils.d(context, "newEngine")?.let { stickers ->
                synchronized(this) {
                    if (stickerList.isEmpty()) {
                        replaceStickers(stickers)
                    }
                }
            }
        }
    }

    fun getSelectedSticker(): StickerItem? {
        return selectedSticker
    }

    fun selectSticker(id: String, callback: (Boolean) -> Unit) {
        // the last entry with a matching id wins
        val it: StickerItem? = synchronized(this) { stickerList.findLast { id == it.a_4 } }
        if (it != null) {
            BeautifyManager.displayRenderer?.f(true)
            BeautifyManager.displayRenderer?.b(it.b)
            selectedSticker = it
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }

    fun clearStickerEffect() {
        BeautifyManager.displayRenderer?.f(false)
    }
}
