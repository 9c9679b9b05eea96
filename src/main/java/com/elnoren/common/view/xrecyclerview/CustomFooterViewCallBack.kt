/*
 * Hooks that a custom footer view implements to react to loading, reset and visibility changes.
 */
package com.elnoren.common.view.xrecyclerview

import android.view.View

interface CustomFooterViewCallBack {
    fun onFooterLoading(footerView: View)

    fun onFooterReset(footerView: View)

    fun onFooterVisibility(footerView: View, visibility: Boolean)


}
