package com.calrovel.live.funaction;

/** The row a list dialog's user picked. */
public interface AdapterItemCallBack<T> {
    void onItemSelected(T item);
}
