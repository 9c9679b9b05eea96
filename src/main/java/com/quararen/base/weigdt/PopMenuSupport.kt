/*
 * Extends the AppCompat PopupMenu with helpers that change items of the inflated menu by id, plus
 * showAt, which opens the popup at given coordinates. Every item setter looks the item up in menu
 * and does nothing when the id is absent, so the setters only take effect after inflateMenu.
 * showAt reaches private members of the superclass through reflection and falls back to the normal
 * anchored show if any step throws.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import com.quararen.ut.ViewUtil

class PopMenuSupport constructor(
    mContext: Context,
    anchorView: View,
    gravity: Int = Gravity.NO_GRAVITY
) :
    PopupMenu(mContext, anchorView, gravity) {

    /**
     * Context used to resolve string resources in setItemTitleRes.
     */
    var menuContext: Context = mContext

    private var holder: Any? = null

    fun inflateMenu(@MenuRes menuRes: Int) {
        inflate(menuRes)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
    }

    private fun getHolder(): Any? {
        return holder
    }

    fun setItemTitleRes(itemId: Int, @StringRes titleRes: Int) {
        val menuItem = menu.findItem(itemId)
        if (menuItem != null) {
            menuItem.setTitle(menuContext.getString(titleRes))
        }
    }

    /**
     * Reads the superclass's private mPopup object and finds its show(int, int) and getPopup
     * methods. It caps the inner popup's max width at 120dp and then calls show with x and y. The
     * width field is tried as mPopupMaxWidth and, if that throws, as mMenuMaxWidth. Any other
     * Throwable, including a failure in that second lookup, ends in super.show(), which ignores x
     * and y.
     */
    fun showAt(x: Int, y: Int) {
        try {
            // The class is final, so javaClass is PopMenuSupport and its superclass is the
            // PopupMenu that declares mPopup.
            val declaredField = javaClass.superclass?.getDeclaredField("mPopup")
            declaredField?.isAccessible = true
            val obj = declaredField?.get(this)
            val declaredMethod = obj?.javaClass?.getDeclaredMethod(
                "show",
                Integer.TYPE,
                Integer.TYPE
            )
            declaredMethod?.isAccessible = true
            val declaredMethodPuop = obj?.javaClass?.getDeclaredMethod("getPopup")
            declaredMethodPuop?.isAccessible = true
            val objPopup = declaredMethodPuop?.invoke(obj)
            try {
                val popupMaxWidth = objPopup?.javaClass?.getDeclaredField("mPopupMaxWidth")
                popupMaxWidth?.isAccessible = true
                popupMaxWidth?.set(objPopup, ViewUtil.dp2px(120f))
            } catch (th: Throwable) {
                val menuMaxWidth = objPopup?.javaClass?.getDeclaredField("mMenuMaxWidth")
                menuMaxWidth?.isAccessible = true
                menuMaxWidth?.set(objPopup, ViewUtil.dp2px(120f))
            }
            // The width is set before this call, so it is already in place when the popup opens.
            declaredMethod?.invoke(obj, x, y)
        } catch (th: Throwable) {
            super.show()
        }
    }

    /**
     * Toggles visibility of the item with this id; ids not in the menu are ignored.
     */
    fun setItemVisible(itemId: Int, visible: Boolean) {
        val menuItem = menu.findItem(itemId)
        if (menuItem != null) {
            menuItem.setVisible(visible)
        }
    }

    fun setItemTitle(itemId: Int, title: String) {
        val menuItem = menu.findItem(itemId)
        if (menuItem != null) {
            menuItem.setTitle(title)
        }
    }

    fun setItemIconRes(itemId: Int, @DrawableRes iconRes: Int) {
        val menuItem = menu.findItem(itemId)
        if (menuItem != null) {
            menuItem.setIcon(iconRes)
        }
    }

    fun setItemIcon(itemId: Int, icon: Drawable) {
        val menuItem = menu.findItem(itemId)
        if (menuItem != null) {
            menuItem.setIcon(icon)
        }
    }
}
