/*
 * Generic one-method callback that delivers a successful result of type T.
 */
package com.quararen.gift.listener;

public interface OnGiftSendCallback<T> {
    void onSuccess(T t);
}
