/*
 * Dialog base that binds its view model, then lets subclasses register observers and then fill
 * view data, in that fixed order, during init.
 */
package com.fenrinor.happy_dialog

import com.meldenix.vm.LoadingObserverView
import com.meldenix.vm.VmBinding

/**
 *   dialog  viewModel 基类
 */
abstract class BaseVmDialogFragment  : BaseDialogFragment(), LoadingObserverView {


    override fun init() {
        VmBinding.bindVm(this)
        observeLiveData()
        initViewData()

    }


    abstract fun initViewData()

    abstract fun observeLiveData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
