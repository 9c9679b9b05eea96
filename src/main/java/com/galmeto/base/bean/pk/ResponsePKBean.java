package com.galmeto.base.bean.pk;

/**
 * The answer to a PK response.
 */
public class ResponsePKBean {
    /** The answer the anchor sent (accept or refuse), written back by the caller. */
    public int status;
}
