/*
 * Callback receiving the quantity string picked in the gift number popup.
 */
package com.quararen.gift.listener;

public interface OnGifiNumSeletedListener {
    void onNumSelected(String num);
}
