package com.calrovel.live.room.pk;

/** What the PK dialogs and the PK link page tell the anchor's room page. */
public interface OnPKRoomListener {

    /** The anchor picked the opponent ruid: send the PK invitation. */
    void startPk(String ruid);

    /** The pending PK link was cancelled: take the link page away. */
    void cancelLinkPk();
}
