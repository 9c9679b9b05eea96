/*
 * Creates view models by reflection and picks the richest public constructor it finds. A
 * BaseViewModel subclass, whose @JvmOverloads gives it both (Application, Bundle?) and
 * (Application), is built with the bundle.
 */
package com.meldenix.vm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds view models through their (Application, Bundle?) constructor, else (Application), else
 * the no-argument one.
 */
class ViewModelFactory(private val application: Application, private val bundle: Bundle?) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Class.constructors lists only public constructors, so private ones are never chosen.
        modelClass.constructors.firstOrNull {
            it.parameterTypes.size == 2 && Application::class.java.isAssignableFrom(it.parameterTypes[0])
                    && it.parameterTypes[1] == Bundle::class.java
        }?.let { return modelClass.cast(it.newInstance(application, bundle))!! }
        modelClass.constructors.firstOrNull {
            it.parameterTypes.size == 1 && Application::class.java.isAssignableFrom(it.parameterTypes[0])
        }?.let { return modelClass.cast(it.newInstance(application))!! }
        // Uses the public no-argument constructor; a class without one makes this call throw.
        return modelClass.newInstance()
    }
}
