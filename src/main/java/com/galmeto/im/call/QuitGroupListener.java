/*
 * Callbacks for quitting a group; both outcomes carry the group id first.
 */
package com.galmeto.im.call;

/** 退出群结果 */
public interface QuitGroupListener {
    void onQuitGroupSuccess(String groupId);

    void onQuitGroupError(String groupId, int code, String msg);
}
