package com.quararen.base.ext

import android.content.res.Resources

/** dp to px with the system display density, e.g. 10.dp at density 2 gives 20f. */
val Number.dp: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

fun Number.dp(): Float = dp

fun Number.dpToPx(): Float = dp

fun dp2px(dp: Number): Float = dp.dp
