package com.galmeto.base.bean.pk;

/**
 * A PK request received from another anchor.
 */
public class PKReceiveRequestBean {
    /** The PK the invitation is for. */
    public int pk_id;
}
