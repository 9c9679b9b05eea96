/*
 * Wraps each screen's layout in a vertical LinearLayout whose top row is a toolbar built in code.
 * The toolbar's back arrow calls onBackPressed, its background comes from
 * requestToolBarBackground(), and isTitleCenter places its title view centered or at the start.
 */
package com.quararen.base

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar

/**
 * A screen whose layout sits under a toolbar with a back arrow and a title view (mTitleTextView),
 * which shows getToolBarTitle() until the screen sets its own text.
 */
abstract class BaseToolbarActivity : BaseActivity() {

    /**
     * Both views are assigned only in setContentView(int), so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mToolbar: Toolbar
    lateinit var mTitleTextView: TextView

    /**
     * Falls back to the activity's title, or an empty string when there is none.
     */
    open fun getToolBarTitle(): String = title?.toString() ?: ""

    override fun setContentView(layoutResID: Int) {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        mToolbar = Toolbar(this).apply {
            background = requestToolBarBackground()
            // A progress of 1 draws the drawer icon in its back-arrow form.
            navigationIcon = DrawerArrowDrawable(context).apply { progress = 1f }
            setNavigationOnClickListener { onBackPressed() }
        }
        mTitleTextView = TextView(this).apply { text = getToolBarTitle() }
        val gravity = if (isTitleCenter) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        mToolbar.addView(mTitleTextView, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        root.addView(mToolbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 makes the screen's layout fill all the height left under the
        // toolbar.
        root.addView(layoutInflater.inflate(layoutResID, root, false), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        super.setContentView(root)
    }
}
