package com.galmeto.base.bean;

/**
 * The answer to a random PK request.
 */
public class PKRandomModel {
    /** The opponent the server matched. */
    public String uid;
}
