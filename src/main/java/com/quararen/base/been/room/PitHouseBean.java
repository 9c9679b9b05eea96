/*
 * Pairs one UserInfo host with a list of UserInfo entries. The setter stores the list reference as
 * given, and both fields stay null until set.
 */
package com.quararen.base.been.room;

import com.quararen.base.been.UserInfo;

import java.util.ArrayList;

public class PitHouseBean {

    private UserInfo host;
    private ArrayList<UserInfo> mic_list;

    public UserInfo getHost() {
        return host;
    }

    public ArrayList<UserInfo> getMic_list() {
        return mic_list;
    }

    public void setHost(UserInfo host) {
        this.host = host;
    }

    public void setMic_list(ArrayList<UserInfo> mic_list) {
        this.mic_list = mic_list;
    }
}
