package com.calrovel.live.adapter;

/** The live-room list adapter that LiveRoomManagerFragment declares; it reaches for no member of it. */
public class LiveRoomAdapter {
}
