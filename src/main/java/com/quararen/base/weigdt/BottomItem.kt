/*
 * Bottom navigation tab item for the pager-bottom-tab-strip library, built from a layout holding
 * an icon, a Lottie view, a title and an unread badge. setTabData stores the icons, the Lottie
 * asset and the title. setChecked then switches between the static normal icon and the playing
 * Lottie animation, and recolors the title. The checked field is shared state: the drawable
 * setters and setUnReadNum read it to decide whether to touch the views, so it always reflects the
 * last setChecked call.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.quararen.base.R
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

class BottomItem : BaseTabItem {

    private lateinit var lottieView: LottieAnimationView
    private lateinit var iconView: ImageView
    private lateinit var unreadView: TextView
    private lateinit var titleView: TextView

    private var selectedIcon: Drawable? = null
    private var normalIcon: Drawable? = null

    private var checked: Boolean = false

    /**
     * Title colors: unselected is white with partial alpha, selected is opaque white.
     */
    private var unselectedColor = Color.parseColor("#80ffffff")
    private var selectedColor = Color.parseColor("#ffffffff")
    private var lottieJson = ""
    private var lottieImageFolder = ""

    constructor(mContext: Context) : this(mContext, null)

    constructor(mContext: Context, mAttributeSet: AttributeSet?) : this(mContext, mAttributeSet, 0)

    /**
     * Every lateinit view field is assigned here, right after the layout is inflated into this
     * view, so all setters depend on this constructor having run.
     */
    constructor(mContext: Context, mAttributeSet: AttributeSet?, mDefStyle: Int) : super(mContext, mAttributeSet, mDefStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_item_bottom, this, true)

        iconView = findViewById<ImageView>(R.id.icon)
        titleView = findViewById<TextView>(R.id.name)
        unreadView = findViewById(R.id.tv_unread)
        lottieView = findViewById(R.id.lottie_icon)
    }

    override fun setTitle(title: String?) {
        titleView.text = title
    }

    override fun setHasMessage(hasMessage: Boolean) {

    }

    override fun setMessageNumber(number: Int) {

    }

    /**
     * The badge is left alone while the tab is selected. For example, 0 hides it, 42 shows "42"
     * and 150 shows "99+". Deselecting does not bring the badge back, so call this again after
     * setChecked(false).
     */
    fun setUnReadNum(count: Int) {
        if (checked) return

        if (count == 0) {
            unreadView.visibility = View.GONE
        } else if (1 <= count && 99 >= count) {
            unreadView.visibility = View.VISIBLE
            unreadView.text = count.toString()
        } else {
            unreadView.visibility = View.VISIBLE
            unreadView.text = "99+"
        }
    }

    override fun getTitle(): String {
        return titleView.text.toString()
    }

    /**
     * Selecting hides the static icon and the badge, loads the Lottie animation named by
     * setTabData from assets with its image folder, and plays it. The selected drawable is still
     * set on the hidden icon. The field is updated last.
     */
    override fun setChecked(checked: Boolean) {
        if (checked) {
            iconView.setImageDrawable(selectedIcon)
            lottieView.visibility = View.VISIBLE
            lottieView.setAnimation(lottieJson)
            lottieView.imageAssetsFolder = lottieImageFolder
            lottieView.playAnimation()
            iconView.visibility = View.GONE
            titleView.setTextColor(selectedColor)
            unreadView.visibility = View.GONE
        } else {
            lottieView.visibility = View.GONE
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(normalIcon)
            titleView.setTextColor(unselectedColor)
        }
        this.checked = checked
    }

    /**
     * The drawable is stored for unselected states and shown now only if the tab is unchecked.
     */
    override fun setDefaultDrawable(drawable: Drawable?) {
        this.normalIcon = drawable
        if (!this.checked) {
            iconView.setImageDrawable(drawable)
        }
    }

    override fun setSelectedDrawable(drawable: Drawable?) {
        this.selectedIcon = drawable
        if (this.checked) {
            iconView.setImageDrawable(drawable)
        }
    }

    /**
     * Drawables are only stored here; the icon changes on the next setChecked call.
     */
    fun setTabData(@DrawableRes normalRes: Int, @DrawableRes selectedRes: Int, title: String, lottieJson: String, lottieFile: String) {
        normalIcon = ContextCompat.getDrawable(context, normalRes)
        selectedIcon = ContextCompat.getDrawable(context, selectedRes)
        this.lottieJson = lottieJson
        this.lottieImageFolder = lottieFile
        titleView.text = title
    }

    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null lookup result is stored but not treated as a hit, so a missing id is searched again
     * on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        return viewCache!![id] ?: run {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
