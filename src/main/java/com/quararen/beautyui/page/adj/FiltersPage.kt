/*
 * Lists the filters found under "filter_portrait" in a one-row horizontal list, with a slider for
 * filter strength. The chosen index and the strength are saved through SpUtil in the
 * "BeautityManager" store, so the page reopens on the last choice. Position 0 is the no-filter
 * entry: the slider is hidden and the renderer's filter is turned off. onViewCreated reads both
 * saved values, sets the slider before attaching its listener, and then applies the saved index.
 * After that, the listener sends each slider move to the renderer and saves the strength only when
 * the touch ends.
 */
package com.quararen.beautyui.page.adj

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quararen.beautify.BeautifyManager
import com.quararen.ut.SpUtil
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import com.quararen.beautyui.page.adj.adapt.FilterAdapter
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.FilterItem

class FiltersPage : BeautyPage() {

    private var display: CameraDisplayDoubleInputMultithread? = null

    private var beautifyParams: List<Float>? = null

    /**
     * Loaded on first access through context, so it needs the fragment attached.
     */
    private val filterItems: ArrayList<FilterItem> by lazy {
        ArrayList<FilterItem>().apply {
            this.addAll(FileUtils.getFilterItems(context, "filter_portrait"))
        }
    }
    private val filterAdapter by lazy {
        FilterAdapter(filterItems, context)
    }

    /**
     * Needs display set in onViewCreated first. A position outside filterItems, such as a stored
     * index from a longer list, throws. The index is saved before it is applied.
     */
    private fun applyFilter(position: Int) {

        SpUtil.getInstance("BeautityManager", BeautifyManager.context).putInt("mBeautifyParam_filter", position)

        // Position 0 never reads filterItems, so choosing it works even when no filters were
        // found.
        if (position == 0) {

            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar)
                .visibility = View.GONE

            display!!.enableFilter(false)

        } else {
            requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
                visibility = View.VISIBLE
            }

            // Only the style is changed here; the strength is set only by the slider listener.
            display!!.setFilterStyle(filterItems[position].path)
            display!!.enableFilter(true)
        }

        filterAdapter.setSelectedPosition(position)
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * Clears both stored values. The saved strength and the slider both go back to 0, and the
     * filter is disabled.
     */
    override fun reset() {
        filterAdapter.setSelectedPosition(0)

        filterAdapter.notifyDataSetChanged()

        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
            visibility = View.GONE
        }

        // Once the listener is attached, dropping a non-zero value to 0 also sets the renderer's
        // strength to 0 through onProgressChanged.
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
            seekBar.progress = 0
            updateIndicator(0)
        }

        display!!.enableFilter(false)

        SpUtil.getInstance("BeautityManager", BeautifyManager.context).putInt("mBeautifyParam_filter", 0)
        SpUtil.getInstance("BeautityManager", BeautifyManager.context).putInt("mBeautifyParam_filter_progress", 0)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.filter_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        display = BeautifyManager.displayRenderer

        beautifyParams = BeautifyManager.getBeautyParams()

        requireView().findViewById<RecyclerView>(R.id.rv_filter_icons).apply {
            // One span in a horizontal staggered grid gives a single scrolling row.
            layoutManager =  StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
            adapter = filterAdapter
        }

        filterAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The adapter puts each row's position in the tag as text.
                val position = Integer.parseInt(v.tag.toString())
                applyFilter(position)
            }
        })

        // Both values fall back to 0 when nothing has been saved, which means no filter and zero
        // strength.
        val selectedIndex = SpUtil.getInstance("BeautityManager", BeautifyManager.context)
            .getInt("mBeautifyParam_filter", 0)

        val selectedProgress = SpUtil.getInstance("BeautityManager", BeautifyManager.context)
            .getInt("mBeautifyParam_filter_progress", 0)

        // This is set before the listener below exists, so the saved strength is shown on the
        // slider but not sent to the renderer from here.
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
            visibility = View.GONE
            updateIndicator(selectedProgress)
        }
        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
            seekBar.progress = selectedProgress
        }

        // A saved index that no longer fits, e.g. 12 when only 10 filters load, falls back to 0,
        // and applyFilter then saves 0 over it.
        applyFilter(if (selectedIndex in filterItems.indices) selectedIndex else 0)

        requireView().findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).apply {
            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                    // Slider steps become a fraction, e.g. 70 gives 0.7f.
                    this@FiltersPage.display!!.setFilterStrength(progress.toFloat() / 100)
                    updateIndicator(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                // Saved only when a touch ends, so programmatic changes like reset's are not saved
                // here; reset writes the key itself.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    SpUtil.getInstance("BeautityManager", BeautifyManager.context)
                        .putInt("mBeautifyParam_filter_progress", seekBar.progress)
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
