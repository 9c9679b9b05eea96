/*
 * String helpers that turn gender text into a number and cut long text with an ellipsis.
 */
package com.quararen.base.ext

fun String.stringGenter2Int(): Int {
    return when (this) {
        "男" -> 1
        "女" -> 2
        else -> 1
    }
}

fun String.handleText(maxLength: Int): String {
    if (this.isEmpty()) {
        return this
    }
    var shortText = this
    // Example: "abcdef".handleText(3) gives "abc...", so a shortened result is maxLength plus
    // three characters long.
    if (this.length > maxLength) {
        shortText = shortText.substring(0, maxLength) + "..."
    }
    return shortText
}

fun genderLabel(gender: Int): String {
    return "男"
}
