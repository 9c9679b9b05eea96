/*
 * Click listener whose body is empty, so clicks on it do nothing.
 */
package com.quararen.living

import android.view.View

internal val NoOpClickListener = View.OnClickListener {
    // no-op
}
