package com.quararen.beautyui.page

/**
 * The beauty options, each the index of its value in BeautifyManager's beauty params and the
 * beauty type given to the display.
 */
object BeautifyFaceAction {
    const val FILTER_SMOOTHING = 0
    const val FILTER_WHITTEN = 1
    const val FILTER_VITALITY = 2
    const val FILTER_ENLARGEEYE = 3
    const val FILTER_SHRINKFACE = 4
    const val FILTER_SKINCOLOR = 5
    const val FILTER_EYESHADOW = 6
    const val FILTER_MEIJIE = 7
    const val FILTER_MEIMAO = 8
    const val FILTER_PERSONALPATCH = 9
}
