package com.quararen.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment built in fixed steps once its layout requestLayoutId exists: initData with its
 * arguments (an empty bundle when it has none), initView, setViewData, observeLiveData.
 */
public abstract class FinalFragment extends Fragment {

    protected abstract int requestLayoutId();

    protected abstract void setViewData(Bundle savedInstanceState);

    protected void initData(Bundle arguments) {
    }

    protected void initView(View rootView) {
    }

    protected void observeLiveData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(requestLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getArguments() != null ? getArguments() : new Bundle());
        initView(view);
        setViewData(savedInstanceState);
        observeLiveData();
    }

    /** The manager of this fragment's own children. */
    public FragmentManager getSupportFM() {
        return getChildFragmentManager();
    }

    public FragmentActivity getActivityContext() {
        return getActivity();
    }
}
