/*
 * A listener with empty callbacks, so callers override only the ones they need.
 */
package com.quararen.base.dialog;

public class CommonDialogListener {
    public void onConfirm() {
    }

    public void onCancel() {
    }
}
