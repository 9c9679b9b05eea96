/*
 * Groups five lists into one plain bean, with a getter and a setter for each list. Four lists hold
 * VoiceHostModel entries and one holds LiveModel entries. Each getter returns the stored list
 * reference itself, so a list that was never set reads as null.
 */
package com.galmeto.base.bean.live;

import java.util.List;

public class VoiceModel {

    /**
     * collect_list : []
     * hot_party_list : []
     * hot_list : []
     * live_list : []
     * radio_list : []
     */

    private List<VoiceHostModel> collect_list;
    private List<VoiceHostModel> hot_party_list;
    private List<VoiceHostModel> hot_list;
    /**
     * This is the only list typed to LiveModel rather than VoiceHostModel, so code that reads it
     * must handle a different element type.
     */
    private List<LiveModel> live_list;
    private List<VoiceHostModel> radio_list;

    public List<VoiceHostModel> getCollect_list() {
        return collect_list;
    }

    public List<VoiceHostModel> getHot_party_list() {
        return hot_party_list;
    }

    public List<VoiceHostModel> getHot_list() {
        return hot_list;
    }

    public List<LiveModel> getLive_list() {
        return live_list;
    }

    public List<VoiceHostModel> getRadio_list() {
        return radio_list;
    }

    public void setCollect_list(List<VoiceHostModel> collect_list) {
        this.collect_list = collect_list;
    }

    public void setHot_party_list(List<VoiceHostModel> hot_party_list) {
        this.hot_party_list = hot_party_list;
    }

    public void setHot_list(List<VoiceHostModel> hot_list) {
        this.hot_list = hot_list;
    }

    public void setLive_list(List<LiveModel> live_list) {
        this.live_list = live_list;
    }

    public void setRadio_list(List<VoiceHostModel> radio_list) {
        this.radio_list = radio_list;
    }

}
