package com.galmeto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.frame.FinalFragment;

/**
 * Fragment without a view model.
 */
public abstract class SimpleBaseFragment extends FinalFragment {

    /** The inflater of this fragment's view, for the headers and rows its screens inflate. */
    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
