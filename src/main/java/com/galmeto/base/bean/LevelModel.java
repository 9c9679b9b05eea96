/*
 * Every value, including lev, exp and nextexp, is a string; progress such as exp 30 of nextexp 100
 * needs parsing before dividing.
 */
package com.galmeto.base.bean;

/**
 * The user's level and experience.
 */
public class LevelModel {

    private String lev;
    private String exp;
    private String nextexp;
    private String avatar;

    public String getLev() {
        return lev;
    }

    public String getExp() {
        return exp;
    }

    public String getNextexp() {
        return nextexp;
    }

    public String getAvatar() {
        return avatar;
    }
}
