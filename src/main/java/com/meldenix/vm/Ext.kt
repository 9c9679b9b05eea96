/*
 * Creates BaseViewModel instances for activities and fragments through ViewModelProviders, using a
 * ViewModelFactory built from the application and the host's extras or arguments. It then wires
 * finish, fragment-manager and loading callbacks into the model. Coroutine helpers run work in
 * viewModelScope or a given scope and print exceptions instead of letting them escape. bindVm
 * stores a created model into a matching field by reflection.
 */
package com.meldenix.vm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.fenrinor.vmannotation.VmType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import android.os.Bundle

/**
 * 异常不会崩溃，返回null
 */
 fun <T> CoroutineScope.asyncErrorNull(block: suspend CoroutineScope.() -> T): Deferred<T?> =
    async {
        // Any Exception from block becomes a null result, so await() on the Deferred returns null
        // rather than throwing. Throwables that are not Exceptions are not caught.
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

/**
 * Passes intent.extras so the factory sees the activity's launch arguments. The callbacks let the
 * model finish this activity and reach its supportFragmentManager. When the activity implements
 * LoadingObserverView, they also let the model toggle its loading display.
 */
fun <T : BaseViewModel> FragmentActivity.createVm(
    modelClass: Class<T>
) = getViewModel(this, modelClass, intent.extras).apply {
    setFinishedActivityCall { finish() }
    setGetFragmentManagrCall{ supportFragmentManager }
    if (this@createVm is LoadingObserverView) setShowLoadingCall { showLoading(it) }
}

fun BaseViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit = {
        it.printStackTrace()
    },
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    // All three lambdas run in one viewModelScope coroutine, which is cancelled when the model is
    // cleared. After block fails, error runs with the exception, and complete runs in finally
    // whether block succeeded or failed.
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            error(e)
        } finally {
            complete()
        }
    }
}


fun BaseViewModel.launchDefaultError(
    block: suspend CoroutineScope.() -> Unit
) {
    // Same as launch but without error or completion handlers: exceptions are only printed.
    viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
/**
 * ViewModelProvider only asks the factory when the owner's store has no model of modelClass yet,
 * so bundle affects only the first creation for that owner.
 */
private fun <T : ViewModel> getViewModel(
    context: FragmentActivity,
    modelClass: Class<T>,
    bundle: Bundle?
) = ViewModelProviders.of(
    context,
    ViewModelFactory(
        context.application,
        bundle
    )
)[modelClass]

fun <T : BaseViewModel> Fragment.createVm(
    modelClass: Class<T>,
    vmType: VmType
): T {
    // Only the fragment-owned branch sets callbacks here. Models taken from the activity or the
    // parent fragment are returned as their store holds them.
    return when (vmType) {
        // Uses the activity's store, so the model is shared with the activity and its other
        // fragments. The activity must be attached, or !! throws.
        VmType.FROM_ACTIVITY -> getViewModel(activity!!, modelClass, arguments)
        // parentFragment!! throws when this fragment is not nested in another fragment.
        VmType.FROM_PARENT -> getViewModel(parentFragment!!, modelClass, arguments)
        // Fragment-scoped view model wired to this fragment's callbacks
        else -> getViewModel(this, modelClass, arguments).apply {
            setFinishedActivityCall { activity?.finish() }
            setGetFragmentManagrCall { childFragmentManager }
            if (this@createVm is LoadingObserverView) setShowLoadingCall { showLoading(it) }
        }
    }
}


/**
 * Keys the model to this fragment's own store, but takes the application from the attached
 * activity.
 */
private fun <T : ViewModel> getViewModel(context: Fragment, modelClass: Class<T>, bundle: Bundle?) =
    ViewModelProviders.of(
        context,
        ViewModelFactory(context.activity!!.application, bundle)
    )[modelClass]

/**
 * The form the generated bindings call: a model for a fragment (of the given [vmType]) or for an
 * activity (always its own).
 */
@JvmName("createVmFor")
fun <T : BaseViewModel> createVm(target: Fragment, modelClass: Class<T>, vmType: VmType = VmType.FROM_NEW): T =
    target.createVm(modelClass, vmType)

/**
 * Delegates to the activity overload, which takes no vmType.
 */
fun <T : BaseViewModel> createVm(target: FragmentActivity, modelClass: Class<T>, vmType: VmType = VmType.FROM_NEW): T =
    target.createVm(modelClass)

/**
 * Puts [vm] into the field of this target (or of its superclasses) whose type it is, and returns it.
 */
fun <T : BaseViewModel> Any.bindVm(vm: T): T {
    // Starts at the runtime class and walks up the superclasses, so a matching field in a subclass
    // wins over one in a parent. Within one class, the first matching declared field is used.
    var type: Class<*>? = javaClass
    while (type != null) {
        // isInstance accepts any field whose type is a supertype of vm's class, such as a field
        // typed BaseViewModel. Fields typed Any are skipped.
        type.declaredFields.firstOrNull { it.type.isInstance(vm) && it.type != Any::class.java }?.let {
            it.isAccessible = true
            it.set(this, vm)
            return vm
        }
        type = type.superclass
    }
    // Reached only when no class in the hierarchy, up to Object, has a matching field.
    throw IllegalArgumentException("${javaClass.name} has no field for ${vm.javaClass.name}")
}
