/*
 * Plain holder for five values whose field names are spelled exactly as the keys in the sample
 * block comment, exposed through getters and setters with no checks or derived values.
 */
package com.galmeto.base.bean;

public class AssistantModel {


    /**
     * time_span : 0
     * tips : 立即行动
     * estimate_num : 0
     * follow_num : 0
     * visitors_num : 0
     */

    private int time_span;
    private String tips;
    /**
     * Held as a String while follow_num and visitors_num are ints, so a caller must parse it
     * before doing any arithmetic with it.
     */
    private String estimate_num;
    private int follow_num;
    private int visitors_num;

    public String getEstimate_num() {
        return estimate_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getTime_span() {
        return time_span;
    }

    public String getTips() {
        return tips;
    }

    public int getVisitors_num() {
        return visitors_num;
    }

    public void setEstimate_num(String estimate_num) {
        this.estimate_num = estimate_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public void setTime_span(int time_span) {
        this.time_span = time_span;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setVisitors_num(int visitors_num) {
        this.visitors_num = visitors_num;
    }
}
