/*
 * Binds a view model to an activity or fragment by loading a class named after the target's
 * runtime class plus "_vmBinding", creating it with its no-argument constructor and calling its
 * bind method with the target. A missing class only prints a stack trace; other reflection
 * failures propagate.
 */
package com.meldenix.vm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object VmBinding {

    fun bindVm(target: FragmentActivity) {
        try {
            // 通过generate方式，反射调用VM绑定类
            val loadTargetVmBindingClz = Class.forName(target.javaClass.name + "_vmBinding")
            loadTargetVmBindingClz
                .getMethod("bind", target.javaClass)
                .invoke(loadTargetVmBindingClz.newInstance(), target)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    fun bindVm(target: Fragment) {
        try {
            val loadTargetVmBindingClz = Class.forName(target.javaClass.name + "_vmBinding")
            loadTargetVmBindingClz.getMethod("bind", target.javaClass)
                .invoke(loadTargetVmBindingClz.newInstance(), target)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }
}
