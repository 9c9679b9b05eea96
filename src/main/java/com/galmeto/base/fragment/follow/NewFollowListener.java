package com.galmeto.base.fragment.follow;

public interface NewFollowListener {

    /**
     * Receives uid, type ("follow" or "cancel") and the row's adapter position pos for a follow
     * action.
     */
    void setFollow(String uid, String type, int pos);

}
