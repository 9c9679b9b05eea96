/*
 * Base for the sticker pages: inflates the shared sticker layout, keeps the selected and previous
 * indices that subclasses write, and holds the renderer they drive. Subclasses report a selection
 * through dispatchSelection to the host's onSelectionChanged callback and clear their own state in
 * onResetAdapterSelect.
 */
package com.quararen.beautyui.page.stick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread

abstract class BaseStickFragment : Fragment() {

    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    val tabIndex: Int by lazy { arguments?.getInt("tabIndex") ?: 0 }
    var onSelectionChanged: ((Boolean) -> Unit)? = null
    /**
     * -1 in either index means nothing is selected.
     */
    private var selectedIndex = -1
    private var previousIndex = -1
    private var display: CameraDisplayDoubleInputMultithread? = null

    abstract val pageTag: String

    abstract fun onResetAdapterSelect(clearDisplay: Boolean = false)

    fun getSelectedIndex(): Int = selectedIndex
    fun getPreviousIndex(): Int = previousIndex

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setPreviousIndex(index: Int) {
        previousIndex = index
    }

    fun dispatchSelection(isSelected: Boolean) {
        onSelectionChanged?.invoke(isSelected)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stick, container, false)
    }

    init {
        // Read once at construction; setDisplay replaces it afterwards.
        display = BeautifyManager.displayRenderer
    }

    fun getDisplay(): CameraDisplayDoubleInputMultithread? = display
    fun setDisplay(value: CameraDisplayDoubleInputMultithread?) {
        display = value
    }
}
