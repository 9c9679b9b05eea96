/*
 * Builds a horizontal row of tab titles bound to a ViewPager and keeps the current page's title
 * styled as selected. The constructors read the colors and text size from XML attributes.
 * bindViewPager then inflates one title view per string, makes each tap switch the pager's page,
 * and registers this layout as the pager's page listener. After that, onPageSelected restyles the
 * tabs whenever the page changes.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quararen.base.R
import com.scwang.smartrefresh.layout.util.DensityUtil
import org.jetbrains.anko.matchParent

/**
 * my tab layout
 */
class MyTabLayout : LinearLayout, ViewPager.OnPageChangeListener {
    /**
     * Tabs in the order bindViewPager added them; onPageSelected walks this list to reset every
     * tab to the unselected style.
     */
    private val tabViews = ArrayList<View>()

    /**
     * These ARGB values exceed the Int range as Kotlin literals, so they are written as Long and
     * converted; XML attributes may replace these defaults.
     */
    private var selectedTextColor = 0xff222222.toInt()
    private var unselectedTextColor = 0xff555555.toInt()
    /**
     * Held in sp, because it is passed to TextView.textSize, which reads a plain float as sp.
     */
    private var textSize = 18f
    private var viewCache: HashMap<Int, View?>? = null

    constructor (context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(attrs, defStyleAttr)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        tabViews.clear()
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MyTabLayoutStyle, defStyleAttr, 0)

        this.selectedTextColor =
            typedArray.getColor(
                R.styleable.MyTabLayoutStyle_tl_setSelectTextColor,
                selectedTextColor
            )
        this.unselectedTextColor =
            typedArray.getColor(
                R.styleable.MyTabLayoutStyle_tl_setUnSelectTextColor,
                unselectedTextColor
            )
        // The dimension attribute arrives in pixels, and dividing by scaledDensity turns it back
        // into sp. For example, 36px at scaledDensity 2 gives 18, and the default of 18 times the
        // density divides back to 18.
        val scaledDensity = resources.displayMetrics.scaledDensity
        this.textSize = typedArray.getDimension(
            R.styleable.MyTabLayoutStyle_tl_setTextSize,
            18f * scaledDensity
        ) / scaledDensity
        // The TypedArray must be recycled after the last read.
        typedArray.recycle()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Resets every tab first and then bolds only the child at position, so a single tab shows as
     * selected; position is used as an index into this layout's children.
     */
    override fun onPageSelected(position: Int) {
        var i = 0
        val length = tabViews.size
        while (i < length) {
            tabViews[i].findViewById<TextView>(R.id.title_tv).setTextColor(unselectedTextColor)
            tabViews[i].findViewById<TextView>(R.id.title_tv).typeface = Typeface.DEFAULT
            i++
        }
        getChildAt(position).findViewById<TextView>(R.id.title_tv).setTextColor(selectedTextColor)
        getChildAt(position).findViewById<TextView>(R.id.title_tv).typeface =
            Typeface.DEFAULT_BOLD
    }

    /**
     * 和ViewPager进行绑定。
     */
    fun bindViewPager(titles: List<String>, viewPager: ViewPager) {
        for ((index, item) in titles.withIndex()) {
            // Each tab captures its own index, so tapping it selects the page with that index.
            val menuView = View.inflate(context, R.layout.base_my_tab_title, null)
            menuView.setOnClickListener {
                viewPager.currentItem = index
            }
            val titleView = menuView.findViewById<TextView>(R.id.title_tv)
            titleView.text = item
            titleView.textSize = textSize
            val lineLayoutParams =  RelativeLayout.LayoutParams(matchParent, DensityUtil.dp2px(8f))
            lineLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.title_tv)
            lineLayoutParams.bottomMargin = DensityUtil.dp2px(1f)
            // Initial styling treats page 0 as current; later changes arrive through
            // onPageSelected.
            if (index == 0) {
                menuView.findViewById<TextView>(R.id.title_tv).setTextColor(selectedTextColor)
                menuView.findViewById<TextView>(R.id.title_tv).typeface =
                    Typeface.DEFAULT_BOLD
            } else {
                menuView.findViewById<TextView>(R.id.title_tv).setTextColor(unselectedTextColor)
                menuView.findViewById<TextView>(R.id.title_tv).typeface =
                    Typeface.DEFAULT
            }
            addView(menuView)
            tabViews.add(menuView)
        }
        // Registered after all tabs exist, so page-selection callbacks can restyle the full list.
        viewPager.addOnPageChangeListener(this)
    }
    /**
     * Creates the map on first use, then calls findViewById only when the map holds no view for
     * the id, storing the result for later calls.
     */
    fun findCachedView(i:Int):View?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(i)
        if (view == null) {
            view = findViewById<View>(i)
            viewCache?.put(i, view)
        }
        return view
    }
    /**
     * Empties the map so the next findCachedView call searches the view tree again.
     */
    fun clearCache() {
        viewCache?.clear()
    }

}
