package com.quararen.base

import com.quararen.idialog.cancelable.CanCancelHandler
import com.quararen.idialog.gravity.BottomDialogGravityHandler

/**
 * A dialog that slides in at the bottom of the screen at full width: its window is placed by the
 * idialog bottom gravity handler and it can be cancelled by Back or a touch outside. Subclasses give
 * getViewLayoutId() and initViewData(); show(fm) and dismiss() come from BaseDialogFragment.
 */
abstract class BaseBottomDialog : BaseDialogFragment() {

    init {
        lifecycle.addObserver(BottomDialogGravityHandler(this))
        lifecycle.addObserver(CanCancelHandler(this))
    }
}
