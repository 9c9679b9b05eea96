/*
 * Top notification callback, with one variant that carries data and one that carries none.
 */
package com.quararen.gift.listener;

public interface OnTopNotifyListener<T> {
    void onTopNotifyData(T data);

    void onTopNotify();
}
