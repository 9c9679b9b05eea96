/*
 * Lets the user tune a set of beauty effects, each drawn as a BeautyItem in a horizontal list,
 * with one shared slider for the selected item. Subclasses supply beautyItems; the lazily built
 * adapter reads it, and the adapter's selectedPosition links the list to the slider. Picking an
 * item syncs the slider to that item's stored progress. Moving the slider writes the value back to
 * the item and, scaled from 0–100 to a fraction, to the renderer. reset restores every item from
 * BeautifyManager.defaultParams.
 */
package com.quararen.beautyui.page.adj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import com.quararen.beautyui.page.BeautySettingDialog
import com.quararen.beautyui.page.adj.adapt.BeautyItemAdapter
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.glutils.STUtils
import sensetime.senseme.com.effects.view.BeautyItem

abstract class EntityBeauty : BeautyPage() {

    /**
     * Taken from BeautifyManager in onViewCreated; every call goes through ?., so renderer updates
     * are skipped while it is null.
     */
    protected var display: CameraDisplayDoubleInputMultithread? = null

    protected lateinit var beautifyParams: List<Float>

    abstract val beautyItems: ArrayList<BeautyItem>

    /**
     * Built on first access, so a subclass's beautyItems must be ready by the time the view is set
     * up.
     */
    val beautyBaseAdapter by lazy {
        BeautyItemAdapter(context, beautyItems)
    }


    /**
     * A negative selectedPosition means nothing is selected, so the slider is hidden rather than
     * showing a stale value.
     */
    private fun updateSeekBar() {

        val index = beautyBaseAdapter.selectedPosition
        if (index >= 0) {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
                visibility = View.VISIBLE
                val progress = beautyItems[index].getProgress()
                updateIndicator(progress)
                // Once the listener is attached, this programmatic change can reach
                // onProgressChanged, which writes the same value back to the item and the
                // renderer.
                seekBar.progress = progress
            }
        } else {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility =
                View.GONE
        }
    }

    override fun reset() {

        beautyItems.forEach { beautyItem ->

            beautyItem.setProgress(((BeautifyManager.defaultParams[beautyItem.beautyType].toFloat()) * 100).toInt())
            display?.setBeautyParam(beautyItem.beautyType, beautyItem.getProgress() / 100.0f)
        }

        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
            visibility = View.GONE
        }

        // Redraws the list so each item shows its restored value; the selection itself is left as
        // it was.
        beautyBaseAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_base_beauty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        display = BeautifyManager.displayRenderer

        beautifyParams = BeautifyManager.getBeautyParams()

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        requireView().findViewById<RecyclerView>(R.id.rv_beauty_base).apply {
            this.layoutManager = layoutManager
            addItemDecoration(
                BeautySettingDialog.BeautyItemDecoration(
                    STUtils.dpToPx(
                        this@EntityBeauty.context!!,
                        15f
                    )
                ),
                0
            )
            adapter = beautyBaseAdapter
        }

        beautyBaseAdapter.setOnItemClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                // The adapter stores each row's position in the view tag as text, so a tag that is
                // not a number throws here.
                val position = Integer.parseInt(v.tag.toString())

                beautyBaseAdapter.setSelectedPosition(position)
                beautyBaseAdapter.notifyDataSetChanged()

                updateSeekBar()
            }

        })

        // Runs before the slider listener below is attached, so this first sync does not push
        // anything to the renderer.
        updateSeekBar()

        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {

                    requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).updateIndicator(progress)

                    val index = beautyBaseAdapter.selectedPosition

                    // Slider moves while nothing is selected are shown but not stored.
                    if (index == -1) {
                        return
                    }

                    val effectId = beautyItems[index].beautyType
                    // The progress is stored on the item even for the one named item whose
                    // rendering is skipped below.
                    beautyItems[index].setProgress(progress)

                    if (beautyItems[index].getName() == "去高光") {

                        // 去高光不随滑动条修改渲染参数，什么都不做

                    } else {
                        // Slider steps map to a fraction, e.g. 45 becomes 0.45f.
                        display?.setBeautyParam(effectId, progress / 100.0f)
                    }

                    beautyBaseAdapter.notifyDataSetChanged()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
