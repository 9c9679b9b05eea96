package com.quararen.toast;

/**
 * Holds the toast implementation that ToastUtil shows through; the application may replace it.
 */
public class ToastFactory {

    private static SimpleToastImpl toastImpl = new SimpleToastImpl();

    public static void setToastImpl(SimpleToastImpl impl) {
        toastImpl = impl;
    }

    static SimpleToastImpl getToastImpl() {
        return toastImpl;
    }
}
