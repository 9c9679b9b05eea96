package com.galmeto.base.bean;

/** The answer of getAvroom: the anchor's own room, asked for before going live. */
public class AvRoomModel {
    public int code;
    public String message;
    public AvRoom data;

    public static class AvRoom {
        public String rid;
        public String roomid;
    }
}
