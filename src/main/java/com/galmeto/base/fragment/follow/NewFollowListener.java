package com.galmeto.base.fragment.follow;

public interface NewFollowListener {

    /**
     * Receives uid, clickfrom and errcode for a follow action.
     */
    void setFollow(String uid, String clickfrom, int errcode);

}
