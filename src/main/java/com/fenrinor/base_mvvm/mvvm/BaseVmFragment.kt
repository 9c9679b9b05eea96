package com.fenrinor.base_mvvm.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meldenix.vm.LoadingObserverView
import com.meldenix.vm.VmBinding

/**
 * Fragment base of the MVVM screens: inflates getLayoutId(); once the view exists the @vm fields
 * are bound, then observeLiveData and initViewData run.
 */
abstract class BaseVmFragment : Fragment(), LoadingObserverView {

    abstract fun getLayoutId(): Int

    abstract fun initViewData()

    abstract fun observeLiveData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VmBinding.bindVm(this)
        observeLiveData()
        initViewData()
    }
}
