/*
 * Builds a voice settings dialog with a four-column grid of twelve voice changer presets and two
 * seek bars, one for background music volume and one for microphone volume. Every control writes
 * straight to the static TXAudioManager. Which preset is selected is kept only in the isSelect
 * flags of the ItemEntity list, and the adapter reads those flags to draw each cell. init stores
 * the TRTC audio effect manager in TXAudioManager before it installs the listeners that call
 * TXAudioManager.
 */
package com.calrovel.live.room.dialog

import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.calrovel.live.R
import com.galmeto.base.bean.ItemEntity
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.manage.TXAudioManager
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.tencent.trtc.TRTCCloud

class TuningStudioDialog : BaseDialogFragment() {


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_voice_setting
    }


    override fun init() {
        val voiceRl = requireView().findViewById<RecyclerView>(R.id.voice_rl)

        // Four columns and twelve entries give three full rows.
        val gridLayoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        voiceRl.layoutManager = gridLayoutManager
        // The last argument is the voice changer type handed to TXAudioManager
        val entities = mutableListOf<ItemEntity>()
        // Only the first entry starts selected. Each type here equals its list position (0 to 11),
        // so tapping position 5 sends type 5.
        entities.add(ItemEntity("原生", true, 0))
        entities.add(ItemEntity("熊孩子", false, 1))
        entities.add(ItemEntity("萝莉", false, 2))
        entities.add(ItemEntity("大叔", false, 3))
        entities.add(ItemEntity("重金属", false, 4))
        entities.add(ItemEntity("感冒", false, 5))
        entities.add(ItemEntity("外国人", false, 6))
        entities.add(ItemEntity("困兽", false, 7))
        entities.add(ItemEntity("死肥宅", false, 8))
        entities.add(ItemEntity("强电流", false, 9))
        entities.add(ItemEntity("重机械", false, 10))
        entities.add(ItemEntity("空灵", false, 11))
        // This is set before any adapter or seek bar listener is attached, so it is already in
        // place when a click or progress callback first reaches TXAudioManager.
        TXAudioManager.mAudioEffectManager = TRTCCloud.sharedInstance(context).audioEffectManager
        val voiceTypeAdapter = VoiceTypeAdapter(entities)
        voiceRl.adapter = voiceTypeAdapter
        voiceTypeAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Keeps a single selection by clearing every flag and then marking the tapped
                // entry. For example, moving from position 0 to position 3 unselects entity 0,
                // selects entity 3 and sends type 3.
                for (item in entities) {
                    item.isSelect = false
                }
                entities[position].isSelect = true
                // The whole list is redrawn because both the old and the new cell change
                // appearance.
                voiceTypeAdapter.notifyDataSetChanged()
                TXAudioManager.setVoiceChangerType(entities[position].type)
            }
        }


        requireView().findViewById<SeekBar>(R.id.bgm_volume_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so programmatic progress changes are forwarded as well.
            // Progress is passed unscaled, so the bar's max from the layout sets the volume range.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                TXAudioManager.setMusicVoice(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        requireView().findViewById<SeekBar>(R.id.record_volume_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Works the same way as the music bar but forwards microphone volume.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                TXAudioManager.setMicVoice(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

    }

    /**
     * Draws each preset as a rounded pill. A selected cell gets a solid fill and white text, and
     * an unselected cell gets a white fill with a 1dp stroke and darker text.
     */
    class VoiceTypeAdapter(data: List<ItemEntity>) : BaseQuickAdapter<ItemEntity, BaseViewHolder>(R.layout.item_voice_type, data) {
        override fun convert(helper: BaseViewHolder, bean: ItemEntity) {
            val typeTv = helper.getView<TextView>(R.id.type_tv)

            typeTv.text = bean.mTitle
            if (bean.isSelect) {
                typeTv.background = DrawableCreator.Builder()
                    .setCornersRadius(150f)
                    .setSolidColor(Color.parseColor("#FF7D72F1"))
                    .build()
            } else {
                typeTv.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setStrokeColor(Color.parseColor("#CCCCCC"))
                    .setStrokeWidth(DensityUtil.dp2px(1f).toFloat())
                    .setCornersRadius(150f)
                    .build()
            }

            // Both background and text color are set on every bind, so a recycled cell never keeps
            // the look of its previous item.
            typeTv.setTextColor(if (bean.isSelect) Color.parseColor("#ffffff") else Color.parseColor("#666666"))

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
