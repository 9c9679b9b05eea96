/*
 * Describes one PK round as a Serializable snapshot. It holds the red and blue sides as nested
 * PkTeamInfo objects, the current status and remaining countdown, the punishment text and its
 * duration, the MVP and the winner. Every field has a plain getter and setter, so the object only
 * stores what it is given and computes nothing. Java serialization needs every non-null field to
 * be serializable too. PkTeamInfo and PkMvpBean implement Serializable, and a non-null WinnerType
 * must as well.
 */
package com.quararen.base.been;

import java.io.Serializable;

/**
 * com.quararen.base.been
 * pk 的一系列时间节点内容，包括两个人的信息，惩罚内容，挥发状态，正在比赛的倒计时，
 */
public class PkInfo implements Serializable {

    /**
     * blue : {"experience":"经验值","img":"http://pk1.jpeg","level":0,"name":"蓝方","next_level_experience":"","now_experience":""}
     * msg : 进行pk
     * mvp : {"head_url":"","nickname":"","score":"","user_id":""}
     * mvp_uid : 0
     * pk_punishment : pk惩罚项
     * pk_start_uid : 0
     * pk_status : 0
     * pk_time_rest : 0
     * punishment_time : 0
     * red : {"experience":"经验值","img":"http://pk1.jpeg","level":0,"name":"红方","next_level_experience":"","now_experience":""}
     * serial_number :
     * start_uid :
     * winner :
     */

    private PkTeamInfo blue;
    private String msg;
    private PkMvpBean mvp;
    /**
     * A primitive int, so an unset value reads as 0, the same as an explicit 0.
     */
    private int mvp_uid;
    private String pk_punishment;
    /**
     * Kept as an int, while start_uid below is a String, so the two cannot be compared without
     * converting one of them.
     */
    private int pk_start_uid;
    /**
     * A primitive int, so an unset status reads as 0 and cannot be told apart from a real status
     * of 0.
     */
    private int pk_status;
    /**
     * Stored exactly as given; nothing in this class decrements it, so a fresh value must be set
     * for each update of the countdown.
     */
    private int pk_time_rest;
    private int punishment_time;
    private PkTeamInfo red;
    /**
     * A primitive long, so an unset value reads as 0.
     */
    private long serial_number;
    private String start_uid;
    /**
     * Needs to be Serializable for a PkInfo with a non-null winner to serialize.
     */
    private WinnerType winner;

    public PkTeamInfo getBlue() {
        return blue;
    }

    public String getMsg() {
        return msg;
    }

    public PkMvpBean getMvp() {
        return mvp;
    }

    public int getMvp_uid() {
        return mvp_uid;
    }

    public String getPk_punishment() {
        return pk_punishment;
    }

    public int getPk_start_uid() {
        return pk_start_uid;
    }

    public int getPk_status() {
        return pk_status;
    }

    public int getPk_time_rest() {
        return pk_time_rest;
    }

    public int getPunishment_time() {
        return punishment_time;
    }

    public PkTeamInfo getRed() {
        return red;
    }

    public long getSerial_number() {
        return serial_number;
    }

    public String getStart_uid() {
        return start_uid;
    }

    public WinnerType getWinner() {
        return winner;
    }

    public void setBlue(PkTeamInfo blue) {
        this.blue = blue;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMvp(PkMvpBean mvp) {
        this.mvp = mvp;
    }

    public void setMvp_uid(int mvp_uid) {
        this.mvp_uid = mvp_uid;
    }

    public void setPk_punishment(String pk_punishment) {
        this.pk_punishment = pk_punishment;
    }

    public void setPk_start_uid(int pk_start_uid) {
        this.pk_start_uid = pk_start_uid;
    }

    public void setPk_status(int pk_status) {
        this.pk_status = pk_status;
    }

    public void setPk_time_rest(int pk_time_rest) {
        this.pk_time_rest = pk_time_rest;
    }

    public void setPunishment_time(int punishment_time) {
        this.punishment_time = punishment_time;
    }

    public void setRed(PkTeamInfo red) {
        this.red = red;
    }

    public void setSerial_number(long serial_number) {
        this.serial_number = serial_number;
    }

    public void setStart_uid(String start_uid) {
        this.start_uid = start_uid;
    }

    public void setWinner(WinnerType winner) {
        this.winner = winner;
    }

    /**
     * Declared static, so it can be created and serialized without an enclosing PkInfo instance.
     * It holds one side's display name, image, level and experience values.
     */
    public static  class PkTeamInfo implements Serializable {
        /**
         * experience : 经验值
         * img : http://pk1.jpeg
         * level : 0
         * name : 蓝方
         * next_level_experience :
         * now_experience :
         */

        private String experience;
        private String img;
        private int level;
        private String name;
        /**
         * The experience values are Strings, so any arithmetic needs parsing first, and parsing an
         * empty string throws NumberFormatException.
         */
        private String next_level_experience;
        private String now_experience;

        public String getExperience() {
            return experience;
        }

        public String getImg() {
            return img;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getNext_level_experience() {
            return next_level_experience;
        }

        public String getNow_experience() {
            return now_experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNext_level_experience(String next_level_experience) {
            this.next_level_experience = next_level_experience;
        }

        public void setNow_experience(String now_experience) {
            this.now_experience = now_experience;
        }
    }
}
