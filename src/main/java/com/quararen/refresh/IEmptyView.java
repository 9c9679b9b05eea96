/*
 * Contract for a placeholder view that switches between no-network, load-failure and empty states.
 */
package com.quararen.refresh;

import android.view.View;

public interface IEmptyView {
    int ERROR_TYPE_NO_NETWORK = 1;

    int ERROR_TYPE_LOADING_FAILED = 2;

    int ERROR_TYPE_EMPTY = 3;

    View getContentView();

    void setErrorType(int errorType);
}
