/* Stand-in for LoadSir (not served): a load state (loading, empty, error) whose view is the layout
 * onCreateView() names; onViewCreate is told once that view is inflated (no LoadSir service
 * is in the tree, so nothing here inflates it). */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }
}
