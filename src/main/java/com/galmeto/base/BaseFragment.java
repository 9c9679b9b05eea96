package com.galmeto.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.frame.mvvm.architecture.BaseViewModel;

/**
 * Fragment with the view model named by its type argument, scoped to the fragment and built
 * through ViewModelFactory with its arguments when the fragment is created.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends SimpleBaseFragment {

    protected VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<VM> vmClass = BaseActivity.viewModelClass(getClass(), BaseFragment.class);
        if (vmClass != null) {
            viewModel = ViewModelProviders.of(this, new ViewModelFactory(requireActivity().getApplication(), getArguments())).get(vmClass);
        }
    }
}
