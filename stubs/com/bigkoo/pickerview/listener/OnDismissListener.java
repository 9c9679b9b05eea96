/* Stand-in for Android-PickerView (not served): told when the picker closes, by a choice or not. */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
