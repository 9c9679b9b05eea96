/*
 * Recycler screen base that uses a shared layout with its own back button, title and top
 * container, in place of the parent's toolbar.
 */
package com.quararen.base

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.quararen.ut.StatusBarUtil

abstract class CommonRecyclerActivity<T> : RecyclerActivity<T>() {

    /**
     * Both setters look up views by id in base_recycler_common, so they work only once that layout
     * is set.
     */
    fun setBackButtonImage(@DrawableRes res: Int) {
        findViewById<ImageButton>(R.id.back_btn).setImageResource(res)
    }

    override fun setTitleColor(@ColorRes res: Int) {
        findViewById<TextView>(R.id.tv_title).setTextColor(resources.getColor(res))
    }

    override fun getLayoutId(): Int {
        return R.layout.base_recycler_common
    }

    override fun initViewData() {
        super.initViewData()
        StatusBarUtil.setStatusBarMode(this, true)
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener {
            finish()
        }
        // Copies the activity title as it is now, so a subclass must set its title before this
        // runs.
        findViewById<TextView>(R.id.tv_title).text = title.toString()
        var layout = findViewById<FrameLayout>(R.id.topLayout)
        // Subclasses fill the top FrameLayout by overriding onTopLayoutReady; by default nothing
        // is added.
        onTopLayoutReady(layout)
    }

    open fun onTopLayoutReady(container: FrameLayout) {}
    override val isTitleCenter: Boolean
        get() = true
    override val isToolBarEnable: Boolean
        get() = false

    override fun requestToolBarBackground(): Drawable? {
        return resources.getDrawable(R.color.transparent)
    }
}
