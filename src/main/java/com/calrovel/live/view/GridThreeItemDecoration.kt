package com.calrovel.live.view

import com.quararen.base.weigdt.GridSpacingItemDecoration
import com.quararen.ut.ViewUtil

/** Equal gaps around the cards of a three-column grid. */
class GridThreeItemDecoration : GridSpacingItemDecoration(3, ViewUtil.dp2px(6f), true)
