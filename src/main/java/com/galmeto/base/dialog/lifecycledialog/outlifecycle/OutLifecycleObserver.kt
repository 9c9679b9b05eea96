package com.galmeto.base.dialog.lifecycledialog.outlifecycle

import androidx.lifecycle.LifecycleObserver

/**
 * An observer of a host's lifecycle that also takes events the lifecycle does not carry.
 */
interface OutLifecycleObserver : LifecycleObserver
