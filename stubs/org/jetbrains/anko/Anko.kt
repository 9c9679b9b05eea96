/* Stand-in for Anko commons/sdk (not served): the view helpers the code uses. */
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException()
    set(value) = setBackgroundResource(value)
