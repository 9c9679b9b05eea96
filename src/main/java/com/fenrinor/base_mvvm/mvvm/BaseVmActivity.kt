/*
 * onCreate sets the content, then binds the view models, then runs observeLiveData, then
 * initViewData, so both hooks find the layout inflated. With the toolbar on, the layout and
 * toolbar are stacked in a vertical LinearLayout built in code, and titleView keeps the activity
 * title shown there up to date.
 */
package com.fenrinor.base_mvvm.mvvm

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import com.meldenix.vm.LoadingObserverView
import com.meldenix.vm.VmBinding

/**
 * Activity base of the MVVM screens: sets getLayoutId() as content (under a toolbar showing the
 * activity title when isToolBarEnable), binds the @vm fields, then observeLiveData and
 * initViewData run.
 */
abstract class BaseVmActivity : AppCompatActivity(), LoadingObserverView {

    abstract fun getLayoutId(): Int

    abstract fun initViewData()

    abstract fun observeLiveData()

    open val isTitleCenter: Boolean
        get() = false

    open val isToolBarEnable: Boolean
        get() = true

    open fun requestToolBarBackground(): Drawable? = null

    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isToolBarEnable) setContentViewUnderToolbar() else setContentView(getLayoutId())
        // Binding runs before observeLiveData and initViewData, so the @vm fields are assigned by
        // the time those hooks use them.
        VmBinding.bindVm(this)
        observeLiveData()
        initViewData()
    }

    private fun setContentViewUnderToolbar() {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = Toolbar(this).apply {
            background = requestToolBarBackground()
            // Progress 1 draws the drawer icon as its back arrow; tapping it finishes the
            // activity.
            navigationIcon = DrawerArrowDrawable(context).apply { progress = 1f }
            setNavigationOnClickListener { finish() }
        }
        titleView = TextView(this).apply { text = title }
        // The title view wraps its content (-2) and sits at the toolbar's start, centred
        // vertically, unless isTitleCenter.
        val gravity = if (isTitleCenter) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        toolbar.addView(titleView, Toolbar.LayoutParams(-2, -2, gravity))
        root.addView(toolbar, ViewGroup.LayoutParams(-1, -2))
        // Height 0 with weight 1 gives the screen's own layout all the height left below the
        // toolbar.
        root.addView(layoutInflater.inflate(getLayoutId(), root, false), LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // titleView is null when the toolbar is off, so setTitle then changes only the activity
        // title.
        titleView?.text = title
    }
}
