package com.quararen.idialog.outlifecycle

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * An observer that a dialog or screen hands its lifecycle to from outside (gravity and cancel
 * handlers); the lifecycle callbacks all have empty defaults.
 */
interface OutLifecycleObserver : DefaultLifecycleObserver
