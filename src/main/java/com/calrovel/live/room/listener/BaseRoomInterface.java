package com.calrovel.live.room.listener;

/**
 * What a room page (viewer or anchor fragment) asks of the activity hosting it.
 */
public interface BaseRoomInterface {

    /** Leave the room; isVisible/isLive tells the host whether the room was still showing. */
    void closeRoom(boolean isVisible);

    /** The account was banned or forced offline: leave the room and show msg. */
    void closeRoomLogin(String msg);
}
