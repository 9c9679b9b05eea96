package com.quararen.base.been

/**
 * One chest tab of the chest explanation: whether it is selected and its picture resource.
 */
class ChestBean(var selected: Boolean = false, var img: Int = 0) {
}
