// Stand-in for the QQ open SDK's DefaultUiListener (not served): an IUiListener whose
// callbacks do nothing until a subclass overrides them.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
