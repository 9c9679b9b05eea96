/*
 * Carries two lists of strings, punishment options and time settings, each stored and returned by
 * reference with no copying or checks.
 */
package com.quararen.base.been;

import java.util.List;

/**
 * com.quararen.base.been
 * 惩罚和时间的配置项
 */
public class PkConfigInfo {

    /**
     * punishment	惩罚的选项
     * times		时间的规定
     */
    private List<String> punishment;
    /**
     * Stays null until setTimes is called, so check it before iterating.
     */
    private List<String> times;

    public List<String> getPunishment() {
        return punishment;
    }

    public List<String> getTimes() {
        return times;
    }

    public void setPunishment(List<String> punishment) {
        this.punishment = punishment;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }
}
