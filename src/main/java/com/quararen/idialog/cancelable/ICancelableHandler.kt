package com.quararen.idialog.cancelable

import com.quararen.idialog.outlifecycle.OutLifecycleFragmentObserver

/**
 * Decides, over the dialog fragment's lifecycle, whether the dialog can be cancelled.
 */
interface ICancelableHandler : OutLifecycleFragmentObserver
