/* Stand-in for Android-PickerView (not served): an item that gives its own text to a picker. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
