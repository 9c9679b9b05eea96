package com.galmeto.base.bean.pk;

/**
 * A PK room's status (no field is read yet).
 */
public class PKStatus {
}
