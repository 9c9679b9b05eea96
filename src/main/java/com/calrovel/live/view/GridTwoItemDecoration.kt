package com.calrovel.live.view

import com.quararen.base.weigdt.GridSpacingItemDecoration
import com.quararen.ut.ViewUtil

/** Equal gaps around the cards of a two-column grid. */
class GridTwoItemDecoration : GridSpacingItemDecoration(2, ViewUtil.dp2px(8f), true)
