/*
 * Callbacks for joining a group; both outcomes carry the group id.
 */
package com.galmeto.im.call;

/** 加入群（直播间聊天室）结果 */
public interface JoinGroupListener {
    void onJoinGroupSuccess(String groupId);

    void onJoinGroupError(int errorCode, String desc, String groupId);
}
