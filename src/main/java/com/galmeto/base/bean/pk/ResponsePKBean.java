package com.galmeto.base.bean.pk;

/**
 * The answer to a PK response (no field is read yet).
 */
public class ResponsePKBean {
}
