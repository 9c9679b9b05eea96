/* Stand-in for Android-PickerView (not served): a dialog with one wheel of options (their text, or
 * getPickerViewText()); confirming reports the chosen index. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options;
    private OnDismissListener dismissListener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String titleText, cancelText = "取消", submitText = "确定";

    /** The builder's title and button texts. */
    public void setTexts(String title, String cancel, String submit) {
        titleText = title;
        cancelText = cancel;
        submitText = submit;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows a system AlertDialog holding one NumberPicker, unlike Android-PickerView, whose own
     * wheel view can show up to three linked columns; here only the first index is reported, and
     * the other two are always 0.
     */
    public void show() {
        final NumberPicker wheel = new NumberPicker(context);
        String[] texts = new String[options == null ? 0 : options.size()];
        for (int i = 0; i < texts.length; i++) {
            T o = options.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) wheel.setDisplayedValues(texts);
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(wheel)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && options != null && !options.isEmpty()) {
                            listener.onOptionsSelect(wheel.getValue(), 0, 0, wheel);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) dismissListener.onDismiss(OptionsPickerView.this);
                    }
                })
                .show();
    }
}
