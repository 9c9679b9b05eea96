package com.galmeto.base;

import com.quararen.frame.FinalFragment;

/**
 * Fragment without a view model.
 */
public abstract class SimpleBaseFragment extends FinalFragment {
}
