/*
 * Mutable holder pairing a user id string with an int task id and an int task count, exposed
 * through plain getters and setters with no validation.
 */
package com.calrovel.live.model;

public class AnchorTaskModel {
    private String uid;
    private int task_id;
    private int task_num;

    public int getTask_id() {
        return task_id;
    }

    public int getTask_num() {
        return task_num;
    }

    public String getUid() {
        return uid;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
