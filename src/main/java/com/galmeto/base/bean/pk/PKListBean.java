package com.galmeto.base.bean.pk;

/**
 * A PK list row (no field is read yet).
 */
public class PKListBean {
}
