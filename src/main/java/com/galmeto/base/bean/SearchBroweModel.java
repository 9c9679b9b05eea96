package com.galmeto.base.bean;

import com.galmeto.base.bean.live.LiveModel;

import java.io.Serializable;

/** One row of the search page's browse list: the user's live state and the room they host. */
public class SearchBroweModel implements Serializable {
    private int status;
    private LiveModel livedata;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LiveModel getLivedata() {
        return livedata;
    }

    public void setLivedata(LiveModel livedata) {
        this.livedata = livedata;
    }
}
