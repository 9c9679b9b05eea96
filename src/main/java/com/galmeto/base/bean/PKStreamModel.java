package com.galmeto.base.bean;

/** PK stream answer: whether the room runs the new PK flow. */
public class PKStreamModel {
    private int is_new_pk;

    public int getIs_new_pk() { return is_new_pk; }
}
