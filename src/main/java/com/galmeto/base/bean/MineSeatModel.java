/*
 * Holds two lists of MineTitleModel, activity and vip, returned and replaced by reference without
 * copying; each is null until its setter runs.
 */
package com.galmeto.base.bean;

import java.util.List;

public class MineSeatModel {
    private List<MineTitleModel> activity;
    private List<MineTitleModel> vip;

    public List<MineTitleModel> getActivity() {
        return activity;
    }

    public List<MineTitleModel> getVip() {
        return vip;
    }

    public void setActivity(List<MineTitleModel> activity) {
        this.activity = activity;
    }

    public void setVip(List<MineTitleModel> vip) {
        this.vip = vip;
    }
}
