/*
 * Callbacks for an add-friend attempt: success, or failure with its code and description.
 */
package com.galmeto.im.call;

/** 加好友结果 */
public interface AddFriendListener {
    void onAddSuccess();

    void onAddFail(int code, String dec);
}
