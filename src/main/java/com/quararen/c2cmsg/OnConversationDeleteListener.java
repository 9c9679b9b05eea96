package com.quararen.c2cmsg;

/**
 * Callback for deleting a conversation, keyed by its identify string.
 */
public interface OnConversationDeleteListener {

    /**
     *  删除会话回调
     * @param identify 会话标识
     */
    void onDeleteConversation(String identify);

    /**
     * 删除失败回调
     * @param identify 会话标识
     */
    void onDeleteConversationError(String identify);
}
