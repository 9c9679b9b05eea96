/*
 * The outer class declares no fields; only the nested RewardBean carries data, read through
 * getters, with lv and is_receive as ints.
 */
package com.galmeto.base.bean;

/**
 * A fans group's reward steps.
 */
public class FansChatGroupModel {


    public static class RewardBean {

        private int lv;
        private int is_receive;
        private String num;
        private String reward;

        public int getLv() {
            return lv;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public String getNum() {
            return num;
        }

        public String getReward() {
            return reward;
        }

    }
}
