/*
 * Listener base that forwards only plain item clicks to the abstract onItemClick; item-child
 * clicks, item-child long clicks and item long clicks are accepted and ignored.
 */
package com.quararen.base.weigdt;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);


    @Override
    public void dispatchItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void dispatchItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(adapter, view, position);
    }

    @Override
    public void dispatchItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
