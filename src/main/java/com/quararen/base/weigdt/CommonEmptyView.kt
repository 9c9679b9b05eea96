package com.quararen.base.weigdt

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.quararen.refresh.IEmptyView

/**
 * The empty page of the list screens: an icon over a line of text. The empty type shows the
 * icon and tips the screen set; a failed load or a missing network says so instead.
 */
class CommonEmptyView(context: Context?) : IEmptyView {
    private val icon = ImageView(context)
    private val tips = TextView(context).apply { gravity = Gravity.CENTER }
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(icon)
        addView(tips)
    }
    private var emptyTips: CharSequence = "暂无数据"

    fun setEmptyIcon(@DrawableRes res: Int) {
        icon.setImageResource(res)
    }

    fun setEmptyTips(text: CharSequence) {
        emptyTips = text
        tips.text = text
    }

    override fun getContentView(): View = root

    override fun setErrorType(errorType: Int) {
        icon.visibility = if (errorType == IEmptyView.ERROR_TYPE_EMPTY) View.VISIBLE else View.GONE
        tips.text = when (errorType) {
            IEmptyView.ERROR_TYPE_NO_NETWORK -> "网络不可用，请检查网络"
            IEmptyView.ERROR_TYPE_LOADING_FAILED -> "加载失败，请下拉重试"
            else -> emptyTips
        }
    }
}
