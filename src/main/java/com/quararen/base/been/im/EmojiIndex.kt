/*
 * Pairs a group index with an item index, compared by value.
 */
package com.quararen.base.been.im

data class EmojiIndex(val groupIndex:Int,val itemIndex:Int)
