package com.calrovel.live.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment without a view model whose subclasses build their own views and register themselves
 * as the click listener of their buttons; onClick is where each subclass handles its ids.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /** Main-thread handler for the subclasses' delayed work. */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onClick(View v) {
    }
}
