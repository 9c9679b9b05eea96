/*
 * Puts text on the system clipboard and reads it back through the plain-text ClipboardManager
 * calls.
 */
package com.quararen.base.utils;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制操作类
 */
public class CopyUtil {

    /**
     * 复制文本到剪切板
     */
    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed, so the copied value can differ from the input; a null
        // text throws here.
        cm.setText(text.trim());
    }

    /**
     * 获取剪切板中的文本信息
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 返回cm剪切板中的文本数据
        return cm.getText();
    }
}
