package com.calrovel.live.funaction;

/** Taps in the room chat list: a sender's avatar, or the welcome button of an entry line. */
public interface AdapterCallBack {
    void onClickImage(String uid);

    void onClickWelcome(String name);
}
