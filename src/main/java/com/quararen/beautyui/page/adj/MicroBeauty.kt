/*
 * Supplies the parent beauty page with a fixed list of seventeen BeautyItem entries and can
 * restore all of them to defaults. Each entry gets a label, an unselected and a selected bitmap,
 * and an integer stored in b. When the list is first read, each entry is seeded from
 * beautifyParams. reset writes defaultParams back into each entry, pushes each value to display
 * when one exists, redraws the adapter and hides the seek bar. The list must first be read while
 * the page has a context, and reset needs the page's view to exist.
 */
package com.quararen.beautyui.page.adj

import android.graphics.BitmapFactory
import android.view.View
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.view.BeautyItem

/**
 * @Title :美型
 */
class MicroBeauty : EntityBeauty() {

    /**
     * The list is built once, on first read, and then cached by lazy. The context!! calls throw if
     * that first read happens while the page is detached. The first read decodes all 34 drawables
     * at once.
     */
    override val beautyItems : ArrayList<BeautyItem> by lazy {
        val list = arrayListOf<BeautyItem>()
        // bm1, bm2 and beautyItem are reassigned for each entry below. The list keeps the entries
        // in the order they are added, not in the numeric order of their b values.
        var bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_thin_face_unselected)
        var bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_thin_face_selected)
        var beautyItem = BeautyItem("瘦脸型", bm1, bm2)
        // Both loops below use this value as an index into beautifyParams and defaultParams, so it
        // must stay within their bounds. The seventeen values are distinct and run from 10 to 27,
        // with 26 absent. A duplicate would make two entries read the same slot.
        beautyItem.b = 16
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_chin_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_chin_selected)
        beautyItem = BeautyItem("下巴",  bm1, bm2)
        beautyItem.b = 12
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_forehead_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_forehead_selected)
        beautyItem = BeautyItem("额头",  bm1, bm2)
        beautyItem.b = 15
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_apple_musle_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_apple_musle_selected)
        beautyItem = BeautyItem("苹果肌",  bm1, bm2)
        beautyItem.b = 25
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_thin_nose_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_thin_nose_selected)
        beautyItem = BeautyItem("瘦鼻翼",  bm1, bm2)
        beautyItem.b = 10
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_long_nose_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_long_nose_selected)
        beautyItem = BeautyItem("长鼻",  bm1, bm2)
        beautyItem.b = 11
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_profile_rhinoplasty_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_profile_rhinoplasty_selected)
        beautyItem = BeautyItem("侧脸隆鼻",  bm1, bm2)
        beautyItem.b = 20
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_mouth_type_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_mouth_type_selected)
        beautyItem = BeautyItem("嘴型",  bm1, bm2)
        beautyItem.b = 13
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_philtrum_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_philtrum_selected)
        beautyItem = BeautyItem("缩人中",  bm1, bm2)
        beautyItem.b = 14
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_eye_distance_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_eye_distance_selected)
        beautyItem = BeautyItem("眼距",  bm1, bm2)
        beautyItem.b = 17
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_eye_angle_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_eye_angle_selected)
        beautyItem = BeautyItem("眼睛角度",  bm1, bm2)
        beautyItem.b = 18
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_open_canthus_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_open_canthus_selected)
        beautyItem = BeautyItem("开眼角",  bm1, bm2)
        beautyItem.b = 19
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_bright_eye_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_bright_eye_selected)
        beautyItem = BeautyItem("亮眼",  bm1, bm2)
        beautyItem.b = 21
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_remove_dark_circles_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_remove_dark_circles_selected)
        beautyItem = BeautyItem("祛黑眼圈",  bm1, bm2)
        beautyItem.b = 22
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_remove_nasolabial_folds_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_remove_nasolabial_folds_selected)
        beautyItem = BeautyItem("祛法令纹",  bm1, bm2)
        beautyItem.b = 23
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_white_teeth_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_white_teeth_selected)
        beautyItem = BeautyItem("白牙",  bm1, bm2)
        beautyItem.b = 24
        list.add(beautyItem)
        bm1 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_thin_cheekbone_unselected)
        bm2 = BitmapFactory.decodeResource(context!!.resources, R.drawable.beauty_thin_cheekbone_selected)
        beautyItem = BeautyItem("瘦颧骨",  bm1, bm2)
        beautyItem.b = 27
        list.add(beautyItem)

        // Each parameter is scaled by 100 and truncated to an Int. For example, 0.35 becomes 35,
        // and 0.257 becomes 25.7 and then 25. Values read here are whatever beautifyParams holds
        // when the list is first read.
        for (beautyItem in list) {
            beautyItem.a((this.beautifyParams[beautyItem.b].toFloat() * 100).toInt())
        }
        // This list is the value the lazy delegate caches.
        list
    }

    /**
     * Reading beautyItems here builds the list if it does not exist yet, so reset has the same
     * context requirement as the first read.
     */
    override fun reset() {
        for (beautyItem in beautyItems) {
            // This uses defaultParams rather than the page's beautifyParams, with the same
            // scale-and-truncate step as the seeding loop. For example, a default of 0.5 gives 50.
            beautyItem.a((BeautifyManager.defaultParams[beautyItem.b].toFloat() * 100).toInt())
            // Dividing by 100f reverses the scaling, so an integer of 50 read back from a() is
            // sent as 0.5f. When display is null, this call is skipped and only the entries are
            // changed.
            display?.a(beautyItem.b, beautyItem.a().toFloat() / 100f)
        }

        // This is called once, after the loop, so the list redraws with all the reset values
        // together.
        beautyBaseAdapter.notifyDataSetChanged()
        // requireView throws if the page has no view. The seek bar is hidden rather than updated,
        // so no entry's slider stays on screen after the reset.
        val beautyItemSeekbar = requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar)
        beautyItemSeekbar.setVisibility(View.GONE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
