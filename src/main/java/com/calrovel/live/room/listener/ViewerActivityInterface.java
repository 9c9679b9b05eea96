package com.calrovel.live.room.listener;

/**
 * The viewer room activity, as its room fragment and link-mic pages see it.
 */
public interface ViewerActivityInterface extends BaseRoomInterface {

    void startLinkMic();

    void hideCloseLinkMac();

    void showCloseLinkMac();
}
