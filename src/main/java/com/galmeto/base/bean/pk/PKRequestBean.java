package com.galmeto.base.bean.pk;

/**
 * The answer to sending a PK request (no field is read yet).
 */
public class PKRequestBean {
}
