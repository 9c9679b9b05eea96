/*
 * Callback contract for reporting a chosen emoji by its id.
 */
package com.quararen.c2cmsg;

public interface OnSeletedEmojiListener {
    /**
     * 选择了一个表情
     */
    void onEmojiSelected(String id);
}
