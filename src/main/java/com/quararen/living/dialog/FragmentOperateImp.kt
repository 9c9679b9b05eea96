/*
 * Declares six operations, none taking arguments or returning values, for implementers to provide.
 */
package com.quararen.living.dialog

interface FragmentOperateImp {


    fun open()

    fun show()

    fun hide()

    fun release()

    fun refresh()

    fun reset()
}
