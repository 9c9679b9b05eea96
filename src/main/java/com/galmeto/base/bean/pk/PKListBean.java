package com.galmeto.base.bean.pk;

/**
 * A PK list row.
 */
public class PKListBean {
    /** The anchor who may be invited. */
    public String uid;
    public String nickname;
}
