/*
 * Describes an action message by its group ID, action code and IM group ID, as read by
 * ImActionMsgListener.
 */
package com.quararen.im.been;

public interface ActionMsgBean {
    /**
     * 群聊唯一ID
     */
    String getGroupId();

    /**
     * 业务类型
     */
    int getAction();

    /**
     * IM群组ID
     */
    String getImGroupId();
}
